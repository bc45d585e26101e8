/*
 * Sends connection-change events from the host side through a channel built per call on the given
 * messenger, using one codec shared across all instances.
 */
package unnamed;

import java.util.Objects;

/** Sends connection state changes over the universal_ble callback channel. */
public final class UniversalBleCallbackChannel {
  public final String channelSuffix;
  public final ChannelMessenger binaryMessenger;
  public static final CodecCache CODEC = new CodecCache(new CodecSupplier(4));

  public UniversalBleCallbackChannel(ChannelMessenger argBinaryMessenger) {
    this.binaryMessenger = Objects.requireNonNull(argBinaryMessenger);
    // The suffix is always empty here, so the suffix branch below never appends anything.
    this.channelSuffix = "";
  }
  public void onConnectionChanged(String argDeviceId, boolean argIsConnected, String argError, ReplyCallback reply) {
    // A non-empty suffix such as "a" would give the base name plus ".a". Here the name is always
    // just the base name.
    final String channelName = "dev.flutter.pigeon.universal_ble.UniversalBleCallbackChannel.onConnectionChanged" + (channelSuffix.length() > 0 ? "." + channelSuffix : "");
    new PigeonChannel(binaryMessenger, channelName, (ChannelCodec) CODEC.get(), 9).send(MessageArgs.encode(argDeviceId, argIsConnected, argError), new ConnectionCallback(reply, channelName));
  }
}
