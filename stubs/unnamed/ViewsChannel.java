/*
 * Stand-in for Flutter's PlatformViewsChannel: holds the handler of platform view calls.
 */
package unnamed;

public final class ViewsChannel {
    public Object handler;

    public ViewsChannel(EngineExecutor executor, int mode) {
    }
}
