/*
 * Stand-in for Flutter's FlutterActivity (the embedding that hosts this app's Java side): on create
 * it builds the Engine, lets the subclass configure it and attaches the engine's plugin registry to
 * this activity; on destroy it detaches the registry.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public class HostActivity extends Activity {
    public Engine engine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = new Engine(this);
        configureEngine(engine);
        engine.plugins.attachToActivity(this, new HostLifecycle());
    }

    /** Called once the engine exists, before plugins are attached to the activity. */
    public void configureEngine(Engine engine) {
    }

    @Override
    protected void onDestroy() {
        engine.plugins.detachFromActivity();
        super.onDestroy();
    }
}
