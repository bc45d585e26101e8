/*
 * Serves one WebChromeClient channel, picked by index: 0 creates a client under the identifier
 * given; 1 to 5 set, on the client given by identifier, the value that its onShowFileChooser,
 * onConsoleMessage, onJsAlert, onJsConfirm or onJsPrompt returns. Each message is answered.
 */
package unnamed;

import android.net.Uri;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.List;

public final class WebChromeClientHandler implements ChannelMessenger.MessageHandler {
    private final ApiSetupContext context;
    private final int index;

    public WebChromeClientHandler(ApiSetupContext context, int index) {
        this.context = context;
        this.index = index;
    }

    @Override
    public void onMessage(Object message, ChannelMessenger.Reply reply) {
        var args = (List) message;
        var identifier = ((Number) args.get(0)).longValue();
        if (index == 0) {
            context.apiHolder.addInstance(new Client(), identifier);
        } else {
            ((Client) context.apiHolder.getInstance(identifier)).returns[index] = (Boolean) args.get(1);
        }
        reply.reply(MessageArgs.encode((Object) null));
    }

    /** A WebChromeClient whose five callbacks return the values set on it. */
    public static final class Client extends WebChromeClient {
        final boolean[] returns = new boolean[6];

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
            return returns[1];
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage message) {
            return returns[2];
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return returns[3];
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return returns[4];
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String value, JsPromptResult result) {
            return returns[5];
        }
    }
}
