/*
 * Stand-in for androidx.preference.Preference: a preference bound to a context, and the
 * interface that provides its summary.
 */
package androidx.preference;

import android.content.Context;

public class Preference {
    public Context mContext;

    public Preference(Context context) {
        mContext = context;
    }

    public interface SummaryProvider<T extends Preference> {
        CharSequence provideSummary(T preference);
    }
}
