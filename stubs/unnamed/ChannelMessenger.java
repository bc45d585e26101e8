/*
 * Stand-in for Flutter's BinaryMessenger: sends messages to the Dart side and sets the handler for
 * messages that come from it, per channel name. Messages pass as Java objects.
 */
package unnamed;

public interface ChannelMessenger {
    void send(String channel, Object message, Reply reply);

    void setMessageHandler(String channel, MessageHandler handler);

    interface MessageHandler {
        void onMessage(Object message, Reply reply);
    }

    interface Reply {
        void reply(Object reply);
    }
}
