/*
 * A singleton whose class initializer registers six MessageType2 codec entries, with ids 1 to 6,
 * in order, when the class is first used.
 */
package unnamed;

public final class SixMessageCodecs implements ChannelHandler {
  public static final SixMessageCodecs INSTANCE = new SixMessageCodecs();
  static {
    BinaryCodecs.register(BinaryCodecs.createEntry2(MessageType2.class, new CodecEntry2(1, DefaultFlag2.DEFAULT)));
    BinaryCodecs.register(BinaryCodecs.createEntry2(MessageType2.class, new CodecEntry2(2, DefaultFlag2.DEFAULT)));
    BinaryCodecs.register(BinaryCodecs.createEntry2(MessageType2.class, new CodecEntry2(3, DefaultFlag2.DEFAULT)));
    BinaryCodecs.register(BinaryCodecs.createEntry2(MessageType2.class, new CodecEntry2(4, DefaultFlag2.DEFAULT)));
    BinaryCodecs.register(BinaryCodecs.createEntry2(MessageType2.class, new CodecEntry2(5, DefaultFlag2.DEFAULT)));
    // This last entry gives id 6. Each id appears once, so a new entry would take the next unused
    // number.
    BinaryCodecs.register(BinaryCodecs.createEntry2(MessageType2.class, new CodecEntry2(6, DefaultFlag2.DEFAULT)));
  }

  @Override
  public final void handle(Object arg0, Object arg1) {
    // Throws on every call, building the exception from the first argument alone.
    throw BinaryCodecs.createException(arg0);
  }
}
