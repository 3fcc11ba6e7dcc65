package unnamed;

import android.content.SharedPreferences;

/** Small shared readers. */
public final class ComposeUtils {

    private ComposeUtils() {
    }

    /** Whether verbose logging is on (preference "verbose_log"). */
    public static boolean toBoolean(SharedPreferences preferences) {
        return preferences.getBoolean("verbose_log", false);
    }
}
