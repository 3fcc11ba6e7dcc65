package unnamed;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quanerix.syncthingandroid.views.SegmentedButton;

/**
 * The status tab's Follow / Force start / Force stop buttons: keeps the choice in
 * "btnStateForceStartStop" and asks the run-condition monitor to decide again.
 */
public final class ForceButtonListener implements SegmentedButton.OnClickListener {

    public final StatusFragment fragment;

    public ForceButtonListener(StatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(int index) {
        fragment.prefs.edit().putInt("btnStateForceStartStop", index).apply();
        LocalBroadcastManager.getInstance(fragment.requireContext())
                .sendBroadcast(new Intent(RunConditionMonitor.ACTION_UPDATE_SHOULD_RUN_DECISION));
    }
}
