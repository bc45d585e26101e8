/*
 * A task posted for one of two roles: a download's progress percentage, sent to the kept progress
 * sink unless that download was cancelled; or a profile result, handed to ProfileDiagnostics.
 */
package unnamed;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PostedTask implements Runnable {
    private final AppUpdateManager manager;
    private final int value;
    private final AtomicBoolean cancelled;
    private final Serializable data;

    public PostedTask(int percentage, AppUpdateManager manager, AtomicBoolean cancelled) {
        this.manager = manager;
        this.value = percentage;
        this.cancelled = cancelled;
        this.data = null;
    }

    public PostedTask(AppUpdateManager manager, int code, Serializable data) {
        this.manager = manager;
        this.value = code;
        this.cancelled = null;
        this.data = data;
    }

    @Override
    public void run() {
        if (cancelled == null) {
            ((ProfileDiagnostics) manager.worker).onResultReceived(value, data);
        } else if (!cancelled.get() && manager.progressSink != null) {
            manager.progressSink.success(value);
        }
    }
}
