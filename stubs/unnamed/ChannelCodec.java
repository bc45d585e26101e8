/*
 * Stand-in for Flutter's MessageCodec: carried by channels, not run.
 */
package unnamed;

public interface ChannelCodec {
}
