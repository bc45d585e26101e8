/*
 * A singleton whose class initializer registers four MessageType2 codec entries, with ids 1 to 4,
 * once, when the class first loads.
 */
package unnamed;

public final class FourMessageCodecs implements ChannelHandler {
  public static final FourMessageCodecs INSTANCE = new FourMessageCodecs();
  static {
    BinaryCodecs.register(BinaryCodecs.createEntry2(MessageType2.class, new CodecEntry2(1, DefaultFlag2.DEFAULT)));
    BinaryCodecs.register(BinaryCodecs.createEntry2(MessageType2.class, new CodecEntry2(2, DefaultFlag2.DEFAULT)));
    BinaryCodecs.register(BinaryCodecs.createEntry2(MessageType2.class, new CodecEntry2(3, DefaultFlag2.DEFAULT)));
    BinaryCodecs.register(BinaryCodecs.createEntry2(MessageType2.class, new CodecEntry2(4, DefaultFlag2.DEFAULT)));
  }

  @Override
  public final void handle(Object arg0, Object arg1) {
    // Always throws an exception made from the first argument. The handler never completes
    // normally, and the second argument is unused.
    throw BinaryCodecs.createException(arg0);
  }
}
