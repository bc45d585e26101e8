/*
 * Stand-in for Flutter's TraceSection: opens a platform Trace section.
 */
package unnamed;

import android.os.Trace;

public final class TraceSection {
    public static void begin(String name) {
        Trace.beginSection(name);
    }
}
