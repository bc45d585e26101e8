/*
 * Stand-in for androidx.preference.ListPreference: a list of entries, the values behind them
 * and the value chosen.
 */
package androidx.preference;

import android.content.Context;

public class ListPreference extends Preference {
    private CharSequence[] mEntries;
    private CharSequence[] mEntryValues;
    private String mValue;

    public ListPreference(Context context) {
        super(context);
    }

    public void setEntries(CharSequence[] entries) {
        mEntries = entries;
    }

    public void setEntryValues(CharSequence[] entryValues) {
        mEntryValues = entryValues;
    }

    public void setValue(String value) {
        mValue = value;
    }

    /** The entry whose value is chosen, or null when none is chosen or none matches. */
    public CharSequence getEntry() {
        if (mValue != null && mEntries != null && mEntryValues != null) {
            for (int i = 0; i < mEntryValues.length && i < mEntries.length; i++) {
                if (mValue.equals(String.valueOf(mEntryValues[i]))) {
                    return mEntries[i];
                }
            }
        }
        return null;
    }
}
