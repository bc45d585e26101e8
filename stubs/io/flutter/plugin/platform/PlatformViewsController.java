/*
 * Stand-in for Flutter's PlatformViewsController: the attached context, texture registry (the
 * renderer), channel, view registry and software rendering switch. No platform view is created
 * here, so destroyOverlaySurfaces has no views to dispose.
 */
package io.flutter.plugin.platform;

import android.content.Context;

import io.flutter.embedding.engine.renderer.FlutterRenderer;

import unnamed.ViewsChannel;

public final class PlatformViewsController {
    public Context context;
    public FlutterRenderer textureRegistry;
    public ViewsChannel platformViewsChannel;
    public final Object registry = new Object();
    public boolean usesSoftwareRendering;

    public void destroyOverlaySurfaces() {
    }
}
