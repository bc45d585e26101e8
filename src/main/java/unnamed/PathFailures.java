/*
 * Logs a failure about a file of the update flow.
 */
package unnamed;

import android.util.Log;

import java.io.File;

public final class PathFailures {
    public static void report(File file, String message) {
        Log.e("AppUpdate", message + file);
    }
}
