/*
 * Stand-in for Flutter's ActivityPluginBinding: the attached activity and its lifecycle.
 */
package unnamed;

import android.app.Activity;

public final class ActivityBinding {
    public final Activity activity;
    public final HostLifecycle lifecycle;

    public ActivityBinding(Activity activity, HostLifecycle lifecycle) {
        this.activity = activity;
        this.lifecycle = lifecycle;
    }
}
