/*
 * Stand-in for Flutter's second platform views controller (the surface-backed one).
 */
package unnamed;

import android.content.Context;
import android.view.Surface;

public final class SurfaceViewsController {
    public Context context;
    public ViewsChannel channel;
    public Object channelHandler = new Object();
    public Surface overlaySurface;
    public Object surfaceSource;
}
