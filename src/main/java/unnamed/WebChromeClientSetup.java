/*
 * Registers six message handlers on the messenger, one per WebChromeClient channel name, or clears
 * them all when the context is null. Every handler is a WebChromeClientHandler that shares the
 * same context and gets an index from 0 to 5, and that index picks which call it serves. All six
 * channels use the single codec chosen at the top of the method. Calling again with a null context
 * removes the handlers that an earlier call registered.
 */
package unnamed;

public abstract class WebChromeClientSetup {
  /** Registers the WebChromeClient message handlers on the messenger, or clears them when no context is given. */
  public static void setUpMessageHandlers(ChannelMessenger binaryMessenger, ApiSetupContext context) {
    ApiHolder apiHolder;
    ChannelCodec codec;
    // Use the holder's codec when there is one, otherwise a default codec.
    if (context != null && (apiHolder = context.apiHolder) != null) {
      codec = apiHolder.getCodec();
    } else {
      // The default codec is used when the context or its apiHolder is null. Even then, the
      // null-context branches below still build their channels with this codec.
      codec = new DefaultChannelCodec(1);
    }
    {
      final PigeonChannel channel =
          new PigeonChannel(
              binaryMessenger,
              "dev.flutter.pigeon.webview_flutter_android.WebChromeClient.pigeon_defaultConstructor",
              codec, 9);
      {
        if (context != null) {
          // Index 0 goes with the default-constructor channel, and each later block pairs its
          // channel name with the next index up to 5. If blocks are reordered or added, the index
          // and the name must still match.
          channel.setMessageHandler(new WebChromeClientHandler(context, 0));
        } else {
          // A null handler unregisters whatever this channel name had before, so teardown needs no
          // separate method.
          channel.setMessageHandler(null);
        }
      }
    }
    {
      final PigeonChannel channel =
          new PigeonChannel(
              binaryMessenger,
              "dev.flutter.pigeon.webview_flutter_android.WebChromeClient.setSynchronousReturnValueForOnShowFileChooser",
              codec, 9);
      {
        if (context != null) {
          channel.setMessageHandler(new WebChromeClientHandler(context, 1));
        } else {
          channel.setMessageHandler(null);
        }
      }
    }
    {
      final PigeonChannel channel =
          new PigeonChannel(
              binaryMessenger,
              "dev.flutter.pigeon.webview_flutter_android.WebChromeClient.setSynchronousReturnValueForOnConsoleMessage",
              codec, 9);
      {
        if (context != null) {
          channel.setMessageHandler(new WebChromeClientHandler(context, 2));
        } else {
          channel.setMessageHandler(null);
        }
      }
    }
    {
      final PigeonChannel channel =
          new PigeonChannel(
              binaryMessenger,
              "dev.flutter.pigeon.webview_flutter_android.WebChromeClient.setSynchronousReturnValueForOnJsAlert",
              codec, 9);
      {
        if (context != null) {
          channel.setMessageHandler(new WebChromeClientHandler(context, 3));
        } else {
          channel.setMessageHandler(null);
        }
      }
    }
    {
      final PigeonChannel channel =
          new PigeonChannel(
              binaryMessenger,
              "dev.flutter.pigeon.webview_flutter_android.WebChromeClient.setSynchronousReturnValueForOnJsConfirm",
              codec, 9);
      {
        if (context != null) {
          channel.setMessageHandler(new WebChromeClientHandler(context, 4));
        } else {
          channel.setMessageHandler(null);
        }
      }
    }
    {
      final PigeonChannel channel =
          new PigeonChannel(
              binaryMessenger,
              "dev.flutter.pigeon.webview_flutter_android.WebChromeClient.setSynchronousReturnValueForOnJsPrompt",
              codec, 9);
      {
        if (context != null) {
          channel.setMessageHandler(new WebChromeClientHandler(context, 5));
        } else {
          channel.setMessageHandler(null);
        }
      }
    }
  }

}
