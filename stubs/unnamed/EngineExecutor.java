/*
 * Stand-in for Flutter's DartExecutor, the engine's messenger. It routes each channel name to the
 * handler set for it; a caller on the Dart side sends to a channel with dartSend and hears what the
 * app sends with listen. With no handler (or no listener) the reply is null, as when nothing is
 * registered on a real channel.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class EngineExecutor implements ChannelMessenger {
    private final Map<String, MessageHandler> handlers = new HashMap<>();
    private final Map<String, MessageHandler> listeners = new HashMap<>();

    @Override
    public void send(String channel, Object message, Reply reply) {
        deliver(listeners.get(channel), message, reply);
    }

    @Override
    public void setMessageHandler(String channel, MessageHandler handler) {
        if (handler == null) handlers.remove(channel);
        else handlers.put(channel, handler);
    }

    public boolean hasHandler(String channel) {
        return handlers.containsKey(channel);
    }

    /** The Dart side sends a message to the app's handler for the channel. */
    public void dartSend(String channel, Object message, Reply reply) {
        deliver(handlers.get(channel), message, reply);
    }

    /** The Dart side listens for what the app sends on the channel. */
    public void listen(String channel, MessageHandler listener) {
        listeners.put(channel, listener);
    }

    private static void deliver(MessageHandler handler, Object message, Reply reply) {
        Reply answer = reply != null ? reply : result -> { };
        if (handler == null) answer.reply(null);
        else handler.onMessage(message, answer);
    }
}
