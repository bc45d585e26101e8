/*
 * Stand-in for androidx.preference.Preference: a preference bound to a context.
 */
package androidx.preference;

import android.content.Context;

public class Preference {
    public Context mContext;

    public Preference(Context context) {
        mContext = context;
    }
}
