/*
 * Stand-in for Flutter's FlutterPlugin.
 */
package unnamed;

public interface EnginePlugin {
    void onAttachedToEngine(EnginePluginBinding binding);
}
