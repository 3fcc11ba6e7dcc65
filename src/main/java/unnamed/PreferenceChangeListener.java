/*
 * Keeps the status tab's force start/stop button in step with the stored preference by listening
 * for its changes.
 */
package unnamed;

import android.content.SharedPreferences;

/** Kind 1: pushes the status tab's force button that "btnStateForceStartStop" names when it changes. */
public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final StatusFragment fragment;

    public PreferenceChangeListener(StatusFragment fragment, byte kind) {
        this.fragment = fragment;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Other keys are ignored, and nothing happens before the fragment has its button; a
        // missing value selects index 0.
        if ("btnStateForceStartStop".equals(key) && fragment.forceStartStopButton != null) {
            fragment.forceStartStopButton.setPushedButtonIndex(preferences.getInt(key, 0));
        }
    }
}
