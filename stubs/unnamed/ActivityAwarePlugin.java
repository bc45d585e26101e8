/*
 * Stand-in for Flutter's ActivityAware plugin interface.
 */
package unnamed;

public interface ActivityAwarePlugin {
    void onAttachedToActivity(ActivityBinding binding);

    void onReattachedToActivityForConfigChanges(ActivityBinding binding);

    void onDetachedFromActivity();
}
