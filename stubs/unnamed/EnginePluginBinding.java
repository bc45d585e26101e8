/*
 * Stand-in for Flutter's FlutterPluginBinding: what a plugin gets from the engine.
 */
package unnamed;

import android.content.Context;

import io.flutter.embedding.engine.renderer.FlutterRenderer;

/**
 * Holds what the engine hands a plugin as public fields, where Flutter's binding exposes getters
 * such as getBinaryMessenger.
 */
public final class EnginePluginBinding {
    public final Context context;
    public final Engine engine;
    public final EngineExecutor messenger;
    public final FlutterRenderer renderer;
    public final Object platformViewRegistry;
    public final LoaderAssets assets;

    public EnginePluginBinding(Context context, Engine engine, EngineExecutor messenger,
        FlutterRenderer renderer, Object platformViewRegistry, LoaderAssets assets) {
        this.context = context;
        this.engine = engine;
        this.messenger = messenger;
        this.renderer = renderer;
        this.platformViewRegistry = platformViewRegistry;
        this.assets = assets;
    }
}
