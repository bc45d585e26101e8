/*
 * Stand-in for Flutter's StandardMessageCodec: carried by channels, not run.
 */
package unnamed;

public final class DefaultChannelCodec implements ChannelCodec {
    public DefaultChannelCodec(int mode) {
    }
}
