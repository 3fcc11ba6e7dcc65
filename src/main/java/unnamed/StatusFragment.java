/*
 * Fragment that shows a service's uptime, RAM, download, upload and announce values, and a
 * collapsible list of the reasons behind its run state. State arrives through onStateChanged, or
 * from the activity's service in onStart, and each change redraws through updateReasonView. A
 * Handler posts updateListRunnable when the fragment becomes menu-visible, or resumes while
 * visible, and removes it when the fragment is hidden or paused. onCreate must run first because
 * it loads the preferences that onStart uses for the start/stop button and the preference
 * listener. updateReasonView reads the five shared text strings under lock.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.catfriend1.syncthingfork.R;
import com.quanerix.syncthingandroid.SyncthingApp;
import com.quanerix.syncthingandroid.activities.MainActivity;
import com.quanerix.syncthingandroid.service.SyncthingService;
import com.quanerix.syncthingandroid.views.SegmentedButton;

public class StatusFragment extends Fragment implements StateListener {

    private static final String TAG = "StatusFragment";

    public final IndexedRunnable updateListRunnable = new IndexedRunnable(this, (byte) 16);
    public final Handler handler = new Handler();
    public MainActivity activity;
    public SharedPreferences prefs;
    /**
     * Starts at 1. Only state 3 fills in the value views, and the reason is shown only when
     * stateCode maps the state to 2 or 3.
     */
    public int state = 1;
    public SegmentedButton forceStartStopButton;
    public TextView uptimeView;
    public TextView ramView;
    public TextView downloadView;
    public TextView uploadView;
    public TextView announceView;
    public View reasonHeader;
    public TextView reasonText;
    public ImageView reasonArrow;
    /**
     * Holds the last visibility passed to setMenuVisibility; onResume restarts the runnable only
     * when it is true.
     */
    public Boolean resumed = false;
    public Boolean loggingEnabled = false;
    /**
     * Toggled by header clicks and reset to false whenever there is no reason to show.
     */
    public boolean reasonExpanded = false;
    public final Object lock = new Object();
    public String ramText = "";
    public String downloadText = "";
    public String uploadText = "";
    public String announceText = "";
    public String uptimeText = "";

    /**
     * Shows the value if it is not empty, otherwise a dash.
     */
    public static void setTextOrDash(TextView view, String value) {
        // Views stay null until onViewCreated binds them, so a call made before that does nothing.
        if (view == null) return;
        view.setText(TextUtils.isEmpty(value) ? "—" : value);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_status, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        uptimeView = view.findViewById(R.id.kvUptimeVal);
        ramView = view.findViewById(R.id.kvRamVal);
        downloadView = view.findViewById(R.id.kvDownloadVal);
        uploadView = view.findViewById(R.id.kvUploadVal);
        announceView = view.findViewById(R.id.kvAnnounceVal);
        reasonHeader = view.findViewById(R.id.reasonHeader);
        reasonText = view.findViewById(R.id.reasonText);
        reasonArrow = view.findViewById(R.id.reasonArrow);
        reasonHeader.setOnClickListener(v -> {
            reasonExpanded = !reasonExpanded;
            updateReasonView();
        });
        updateReasonView();
    }

    /**
     * Stops / starts update list runnables.
     */
    @Override
    public final void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            if (loggingEnabled) Log.v(TAG, "startUpdateListHandler");
            // Removing before posting keeps at most one pending copy when visibility is set to
            // true repeatedly.
            handler.removeCallbacks(updateListRunnable);
            handler.post(updateListRunnable);
        } else {
            if (loggingEnabled) Log.v(TAG, "stopUpdateListHandler");
            handler.removeCallbacks(updateListRunnable);
        }
        resumed = visible;
    }

    public final void updateReasonView() {
        ServiceBoundActivity activity = (ServiceBoundActivity) getActivity();
        // Returning here also skips updating the value texts, so they keep their old contents
        // until a later call succeeds.
        if (activity == null || getView() == null || activity.isFinishing()) {
            return;
        }
        SyncthingService service = activity.service;
        if (service == null) {
            return;
        }
        String reason = null;
        int code = DensityUtils.stateCode(state);
        if (code == 2 || code == 3) {
            RunConditionMonitor runConditionMonitor = service.runConditionMonitor;
            // Each line of the trimmed reason gets a "- " prefix; for example, "a\nb" becomes "-
            // a\n- b". A string resource is used instead when no run condition monitor exists.
            reason = "- " + (runConditionMonitor != null ? runConditionMonitor.reason : service.getResources().getString(R.string.reason_run_condition_monitor_not_instantiated)).trim().replace("\n", "\n- ");
        }
        if (reasonHeader != null && reasonText != null) {
            boolean show = reason != null && !reason.trim().isEmpty();
            reasonHeader.setVisibility(show ? View.VISIBLE : View.GONE);
            if (!show) {
                reasonText.setVisibility(View.GONE);
                reasonExpanded = false;
            } else {
                SpannableString text = new SpannableString(reason);
                // 12 dp is converted to pixels, for example 24 px at density 2. Each paragraph's
                // first line starts at 0 and its wrapped lines are indented by that amount, so
                // wrapped text lines up after the dash.
                int indent = (int) (12 * getContext().getResources().getDisplayMetrics().density);
                text.setSpan(new LeadingMarginSpan.Standard(0, indent), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                reasonText.setText(text);
                reasonText.setVisibility(reasonExpanded ? View.VISIBLE : View.GONE);
                // The arrow turns to 270 degrees when expanded and 90 degrees when collapsed.
                reasonArrow.setRotation(reasonExpanded ? 270 : 90);
            }
        }
        // The values are only shown in state 3.
        final boolean isActive = state == 3;
        synchronized (lock) {
            // Outside state 3 every value view is given an empty string and so shows a dash.
            setTextOrDash(uptimeView, isActive ? uptimeText : "");
            setTextOrDash(ramView, isActive ? ramText : "");
            setTextOrDash(downloadView, isActive ? downloadText : "");
            setTextOrDash(uploadView, isActive ? uploadText : "");
            setTextOrDash(announceView, isActive ? announceText : "");
        }
    }

    @Override
    public final void onStateChanged(int state) {
        this.state = state;
        updateReasonView();
    }

    @Override
    public final void onStart() {
        super.onStart();
        activity = (MainActivity) getActivity();
        // A tab made after the service's state reached the activity takes that state now.
        if (activity.service != null) {
            onStateChanged(activity.service.currentState);
        }
        forceStartStopButton = activity.findViewById(R.id.forceStartStop);
        forceStartStopButton.removeAllViews();
        forceStartStopButton.addButtons(new String[]{getString(R.string.button_follow_run_conditions), getString(R.string.button_force_start), getString(R.string.button_force_stop)});
        forceStartStopButton.setOnClickListener(new ForceButtonListener(this));
        // The pushed button index is stored under "btnStateForceStartStop" and defaults to 0, the
        // first of the three buttons added above.
        int currentPushedButtonIndex = prefs.getInt("btnStateForceStartStop", 0);
        forceStartStopButton.setPushedButtonIndex(currentPushedButtonIndex);
        prefs.registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    @Override
    public final void onStop() {
        // onStart registers it again and reads the pushed button anew.
        prefs.unregisterOnSharedPreferenceChangeListener(preferenceListener);
        super.onStop();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preferences come from the application's injector through its prefsProvider.
        prefs = (SharedPreferences) ((InstanceProvider) ((SyncthingApp) getActivity().getApplication()).injector.prefsProvider).get();
        loggingEnabled = ComposeUtils.toBoolean(prefs);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // resumed is true only if the last setMenuVisibility call passed true, so a hidden
        // fragment is not restarted.
        if (resumed) {
            if (loggingEnabled) Log.v(TAG, "startUpdateListHandler");
            handler.removeCallbacks(updateListRunnable);
            handler.post(updateListRunnable);
        }
    }

    @Override
    public final void onPause() {
        // resumed is left unchanged here, so the next onResume can restart updates when the
        // fragment is still visible.
        if (loggingEnabled) Log.v(TAG, "stopUpdateListHandler");
        handler.removeCallbacks(updateListRunnable);
        super.onPause();
    }

    /**
     * Reacts to preference changes.
     */
    public final PreferenceChangeListener preferenceListener = new PreferenceChangeListener(this, (byte) 1);
}
