/*
 * Stand-in for Flutter's PlatformViewsController: the attached context (L), renderer (O),
 * channel (Q), view registry (J) and software rendering switch (e0). No platform view is created
 * here, so c() has no views to dispose.
 */
package io.flutter.plugin.platform;

import android.content.Context;

import unnamed.ViewsChannel;

public final class c {
    public Context L;
    public io.flutter.embedding.engine.renderer.e O;
    public ViewsChannel Q;
    public final Object J = new Object();
    public boolean e0;

    public void c() {
    }
}
