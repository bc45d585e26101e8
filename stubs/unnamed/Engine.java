/*
 * Stand-in for Flutter's FlutterEngine: holds the messenger (executor), the renderer, the two
 * platform views controllers, the delegator that carries them, and the plugin registry.
 */
package unnamed;

import android.content.Context;

import io.flutter.embedding.engine.renderer.FlutterRenderer;
import io.flutter.plugin.platform.PlatformViewsController;

public final class Engine {
    public final EngineExecutor executor = new EngineExecutor();
    public final FlutterRenderer renderer = new FlutterRenderer();
    public final PlatformViewsController platformViews = new PlatformViewsController();
    public final SurfaceViewsController surfaceViews = new SurfaceViewsController();
    public final ChannelBridge viewsDelegator = new ChannelBridge(executor, "flutter/platform_views");
    public final AppUpdateManager plugins;

    public Engine(Context context) {
        viewsDelegator.platformViews = platformViews;
        viewsDelegator.surfaceViews = surfaceViews;
        plugins = new AppUpdateManager(context, this, new EngineLoader());
    }
}
