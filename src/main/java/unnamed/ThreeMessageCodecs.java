/*
 * A singleton whose class initializer registers three MessageType codec entries, with ids 1 to 3,
 * when the class first loads.
 */
package unnamed;

public final class ThreeMessageCodecs implements ChannelHandler {
  public static final ThreeMessageCodecs INSTANCE = new ThreeMessageCodecs();
  static {
    BinaryCodecs.register(BinaryCodecs.createEntry(MessageType.class, new CodecEntry(1, DefaultFlag.DEFAULT)));
    BinaryCodecs.register(BinaryCodecs.createEntry(MessageType.class, new CodecEntry(2, DefaultFlag.DEFAULT)));
    BinaryCodecs.register(BinaryCodecs.createEntry(MessageType.class, new CodecEntry(3, DefaultFlag.DEFAULT)));
  }

  @Override
  public final void handle(Object message, Object context) {
    // Every call ends by throwing the exception built from the first argument, and the second
    // argument is ignored.
    throw BinaryCodecs.createException(message);
  }
}
