/*
 * Looks up the default SharedPreferences of a context through PreferenceManager, so callers share
 * one settings file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** The app's default preferences. */
public final class PreferenceHelper {

    private PreferenceHelper() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
