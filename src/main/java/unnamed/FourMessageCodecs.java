/*
 * A singleton whose class initializer registers four MessageType codec entries, with ids 1 to 4,
 * once, when the class first loads.
 */
package unnamed;

public final class FourMessageCodecs implements ChannelHandler {
  public static final FourMessageCodecs INSTANCE = new FourMessageCodecs();
  static {
    BinaryCodecs.register(BinaryCodecs.createEntry(MessageType.class, new CodecEntry(1, DefaultFlag.DEFAULT)));
    BinaryCodecs.register(BinaryCodecs.createEntry(MessageType.class, new CodecEntry(2, DefaultFlag.DEFAULT)));
    BinaryCodecs.register(BinaryCodecs.createEntry(MessageType.class, new CodecEntry(3, DefaultFlag.DEFAULT)));
    BinaryCodecs.register(BinaryCodecs.createEntry(MessageType.class, new CodecEntry(4, DefaultFlag.DEFAULT)));
  }

  @Override
  public final void handle(Object message, Object context) {
    // Always throws an exception made from the first argument. The handler never completes
    // normally, and the second argument is unused.
    throw BinaryCodecs.createException(message);
  }
}
