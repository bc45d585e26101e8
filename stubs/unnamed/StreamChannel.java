/*
 * Stand-in for Flutter's EventChannel. The Dart side sends CallArguments "listen" or "cancel"; a
 * listen hands the stream handler a sink whose events reach the Dart listener as [event] or
 * [code, message, details], and a cancel tells the handler.
 */
package unnamed;

import java.util.Arrays;

public final class StreamChannel {
    public final ChannelMessenger messenger;
    public final String name;

    public StreamChannel(ChannelMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        messenger.setMessageHandler(name, (message, reply) -> {
            var call = (CallArguments) message;
            if ("listen".equals(call.method)) {
                handler.onListen(call.arguments, ChannelBridge.sink(event -> messenger.send(name, event, null)));
            } else {
                handler.onCancel(call.arguments);
            }
            reply.reply(Arrays.asList((Object) null));
        });
    }

    public interface StreamHandler {
        void onListen(Object arguments, ProgressSink events);

        void onCancel(Object arguments);
    }
}
