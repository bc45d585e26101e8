package com.currentxautomation.voro;

import unnamed.AppUpdateManager;
import unnamed.ChannelEndpoint;
import unnamed.Engine;
import unnamed.HostActivity;

/** The app's Flutter activity: its engine gets the app update channels. */
public class MainActivity extends HostActivity {
    @Override
    public void configureEngine(Engine engine) {
        new AppUpdateManager(this, new ChannelEndpoint(engine.executor));
    }
}
