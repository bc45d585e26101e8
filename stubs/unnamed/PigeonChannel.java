/*
 * Stand-in for Flutter's BasicMessageChannel: sends a message to the Dart side and sets the
 * handler for messages from it. The codec is carried, not run: messages pass as Java objects.
 */
package unnamed;

public final class PigeonChannel {
    public final ChannelMessenger messenger;
    public final String name;
    public final ChannelCodec codec;

    public PigeonChannel(ChannelMessenger messenger, String name, ChannelCodec codec, int mode) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void send(Object message, ChannelMessenger.Reply callback) {
        messenger.send(name, message, callback);
    }

    public void setMessageHandler(ChannelMessenger.MessageHandler handler) {
        messenger.setMessageHandler(name, handler);
    }
}
