/*
 * Stand-in for Flutter's FlutterAssets, backed by the loader.
 */
package unnamed;

public final class LoaderAssets {
    public final EngineLoader loader;

    public LoaderAssets(EngineLoader loader) {
        this.loader = loader;
    }
}
