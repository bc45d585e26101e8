/*
 * A singleton whose class initializer registers three MessageType2 codec entries, with ids 1 to 3,
 * when the class first loads.
 */
package unnamed;

public final class ThreeMessageCodecs implements ChannelHandler {
  public static final ThreeMessageCodecs INSTANCE = new ThreeMessageCodecs();
  static {
    BinaryCodecs.register(BinaryCodecs.createEntry2(MessageType2.class, new CodecEntry2(1, DefaultFlag2.DEFAULT)));
    BinaryCodecs.register(BinaryCodecs.createEntry2(MessageType2.class, new CodecEntry2(2, DefaultFlag2.DEFAULT)));
    BinaryCodecs.register(BinaryCodecs.createEntry2(MessageType2.class, new CodecEntry2(3, DefaultFlag2.DEFAULT)));
  }

  @Override
  public final void handle(Object arg0, Object arg1) {
    // Every call ends by throwing the exception built from the first argument, and the second
    // argument is ignored.
    throw BinaryCodecs.createException(arg0);
  }
}
