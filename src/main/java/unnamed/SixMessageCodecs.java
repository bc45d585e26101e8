/*
 * A singleton whose class initializer registers six MessageType codec entries, with ids 1 to 6,
 * in order, when the class is first used.
 */
package unnamed;

public final class SixMessageCodecs implements ChannelHandler {
  public static final SixMessageCodecs INSTANCE = new SixMessageCodecs();
  static {
    BinaryCodecs.register(BinaryCodecs.createEntry(MessageType.class, new CodecEntry(1, DefaultFlag.DEFAULT)));
    BinaryCodecs.register(BinaryCodecs.createEntry(MessageType.class, new CodecEntry(2, DefaultFlag.DEFAULT)));
    BinaryCodecs.register(BinaryCodecs.createEntry(MessageType.class, new CodecEntry(3, DefaultFlag.DEFAULT)));
    BinaryCodecs.register(BinaryCodecs.createEntry(MessageType.class, new CodecEntry(4, DefaultFlag.DEFAULT)));
    BinaryCodecs.register(BinaryCodecs.createEntry(MessageType.class, new CodecEntry(5, DefaultFlag.DEFAULT)));
    // This last entry gives id 6. Each id appears once, so a new entry would take the next unused
    // number.
    BinaryCodecs.register(BinaryCodecs.createEntry(MessageType.class, new CodecEntry(6, DefaultFlag.DEFAULT)));
  }

  @Override
  public final void handle(Object message, Object context) {
    // Throws on every call, building the exception from the first argument alone.
    throw BinaryCodecs.createException(message);
  }
}
