/*
 * Serves the calls on the update channel: download, cancel and install. An UpdateException, or
 * any other failure, answers the call as an error carrying its message.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class UpdateCallHandler implements ChannelBridge.CallHandler {
    private final AppUpdateManager manager;

    public UpdateCallHandler(AppUpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onMethodCall(CallArguments call, ProgressSink result) {
        try {
            switch (call.method) {
                // Answered by the DownloadTask once the update is ready or has failed.
                case "download" -> manager.startDownload(AppUpdateManager.parseUpdateInfo(call), result);
                case "cancel" -> {
                    var cancelled = (AtomicBoolean) manager.downloadCancelled;
                    if (cancelled != null) cancelled.set(true);
                    result.success(null);
                }
                case "install" -> result.success(manager.installUpdate());
                default -> result.error("unknown_method", call.method, null);
            }
        } catch (Exception error) {
            result.error("app_update", error.getMessage(), null);
        }
    }
}
