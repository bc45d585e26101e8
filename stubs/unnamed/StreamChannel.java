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
                handler.onListen(call.arguments, new ProgressSink() {
                    @Override
                    public void success(Object event) {
                        messenger.send(name, Arrays.asList(event), null);
                    }

                    @Override
                    public void error(String code, String message, Object details) {
                        messenger.send(name, Arrays.asList(code, message, details), null);
                    }
                });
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
