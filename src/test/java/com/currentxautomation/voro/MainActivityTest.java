/*
 * Starts MainActivity under Robolectric and checks that its engine's executor has handlers on both
 * the update call channel and the progress channel, and that the plugin registry is attached to
 * the activity.
 */
package com.currentxautomation.voro;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startRegistersUpdateChannelsAndAttachesPluginRegistry() {
        // setup() drives the activity through create, start and resume before the checks.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        var messenger = activity.engine.executor;
        assertTrue(messenger.hasHandler("online.keensystems.water/app_updates"));
        assertTrue(messenger.hasHandler("online.keensystems.water/app_update_progress"));
        assertTrue(activity.engine.plugins.isAttachedToActivity());
    }
}
