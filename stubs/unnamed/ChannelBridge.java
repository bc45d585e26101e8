/*
 * Stand-in for Flutter's MethodChannel. Each CallArguments message goes to the call handler with a
 * result that replies [value] on success and [code, message, details] on error; with no handler
 * the reply is null (not implemented). It also stands in for the platform views delegator, which
 * carries the two views controllers.
 */
package unnamed;

import java.util.Arrays;

public final class ChannelBridge {
    public final ChannelMessenger messenger;
    public final String name;
    public Object platformViews;
    public Object surfaceViews;

    public ChannelBridge(ChannelMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setCallHandler(CallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) ->
            handler.onMethodCall((CallArguments) message, sink(reply)));
    }

    /** A sink that answers [value] on success and [code, message, details] on error. */
    static ProgressSink sink(ChannelMessenger.Reply reply) {
        return new ProgressSink() {
            @Override
            public void success(Object result) {
                reply.reply(Arrays.asList(result));
            }

            @Override
            public void error(String code, String message, Object details) {
                reply.reply(Arrays.asList(code, message, details));
            }
        };
    }

    public interface CallHandler {
        void onMethodCall(CallArguments call, ProgressSink result);
    }
}
