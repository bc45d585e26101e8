/*
 * A shared handler whose class initializer registers two MessageType codec entries, ids 1 and 2,
 * and whose handle always throws.
 */
package unnamed;

public final class ThrowingHandler implements ChannelHandler {
  public static final ThrowingHandler INSTANCE = new ThrowingHandler();
  static {
    BinaryCodecs.register(BinaryCodecs.createEntry(MessageType.class, new CodecEntry(1, DefaultFlag.DEFAULT)));
    BinaryCodecs.register(BinaryCodecs.createEntry(MessageType.class, new CodecEntry(2, DefaultFlag.DEFAULT)));
  }

  @Override
  public final void handle(Object message, Object context) {
    throw BinaryCodecs.createException(message);
  }
}
