/*
 * Runs prepareUpdateFile on the download worker, then, back on the UI thread and only while this
 * download is still the current one, records the ready update (or the failure), clears the cancel
 * flag and answers the download call.
 */
package unnamed;

import android.app.Activity;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DownloadTask implements Runnable {
    private final AppUpdateManager manager;
    private final UpdateInfo update;
    private final AtomicBoolean cancelled;
    private final ProgressSink sink;

    public DownloadTask(AppUpdateManager manager, UpdateInfo update, AtomicBoolean cancelled,
        ProgressSink sink) {
        this.manager = manager;
        this.update = update;
        this.cancelled = cancelled;
        this.sink = sink;
    }

    @Override
    public void run() {
        File file = null;
        Exception failure = null;
        try {
            file = manager.prepareUpdateFile(update, cancelled);
        } catch (Exception error) {
            failure = error;
        }
        final File ready = file;
        final Exception error = failure;
        ((Activity) manager.host).runOnUiThread(() -> {
            var current = manager.downloadCancelled == cancelled;
            if (current) manager.downloadCancelled = null;
            if (error != null) {
                sink.error("app_update", error.getMessage(), null);
                return;
            }
            if (!current) return;
            manager.activeUpdate = new ValuePair(update, ready);
            sink.success(null);
        });
    }
}
