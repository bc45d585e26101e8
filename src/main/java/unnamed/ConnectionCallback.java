/*
 * Turns the Dart side's reply into the caller's result: a list of more than one item is an error
 * (code, message, details), any other list is success, and no reply is a channel error.
 */
package unnamed;

import java.util.List;

public final class ConnectionCallback implements ChannelMessenger.Reply {
    private final ReplyCallback reply;
    private final String channelName;

    public ConnectionCallback(ReplyCallback reply, String channelName) {
        this.reply = reply;
        this.channelName = channelName;
    }

    @Override
    public void reply(Object raw) {
        if (!(raw instanceof List)) {
            reply.error("channel-error", "Unable to establish connection on channel: '" + channelName + "'.", "");
            return;
        }
        var list = (List) raw;
        if (list.size() > 1) reply.error((String) list.get(0), (String) list.get(1), list.get(2));
        else reply.success();
    }
}
