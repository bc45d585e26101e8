/*
 * Logs a failure of the update flow.
 */
package unnamed;

import android.util.Log;

public final class Failures {
    public static void report(String message) {
        Log.e("AppUpdate", message);
    }
}
