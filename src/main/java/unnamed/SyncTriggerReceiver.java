/*
 * Broadcast receiver whose behavior is chosen by actionType; target is cast to the type each case
 * needs. Cases 0 to 2 ask the RunConditionMonitor to re-evaluate on power connection, connectivity
 * and power-save broadcasts. Case 4 logs and re-evaluates for any broadcast, and any other type
 * calls decide on a ShouldRunDecider. Case 3 handles the schedule alarm: it keeps the
 * active-window flags, adjusts the stored last run time and picks the next alarm delay.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.PowerManager;
import android.os.SystemClock;

public final class SyncTriggerReceiver extends BroadcastReceiver {
    public final byte actionType;
    public final Object target;

    @Override
    public final void onReceive(Context context, Intent intent) {
        byte actionType = this.actionType;
        Object target = this.target;

        switch (actionType) {
            case 0:
                // Notify the RunConditionMonitor about relevant device state changes.
                if (!Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())
                        && !Intent.ACTION_POWER_DISCONNECTED.equals(intent.getAction())) {
                    return;
                }
                // SystemClock.sleep blocks the receiving thread for 5 seconds before the
                // re-evaluation.
                SystemClock.sleep(5000L);
                ((RunConditionMonitor)target).updateShouldRunDecision();
                return;
            case 1:
                // Notify the RunConditionMonitor about relevant connectivity changes.
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                    ((RunConditionMonitor)target).updateShouldRunDecision();
                }
                return;

            case 2:
                if (!PowerManager.ACTION_POWER_SAVE_MODE_CHANGED.equals(intent.getAction()))
                    return;
                ((RunConditionMonitor)target).updateShouldRunDecision();
                return;

            case 3:
                RunConditionMonitor runConditionMonitor = (RunConditionMonitor) target;
                // activeWindowStarted is reset on every alarm and set again only when a window
                // begins.
                runConditionMonitor.activeWindowStarted = false;
                boolean booleanExtra = intent.getBooleanExtra(".service.RunConditionMonitor.BEGIN_ACTIVE_TIME_WINDOW", false);
                runConditionMonitor.log("SyncTriggerReceiver: onReceive, extraBeginActiveTimeWindow=" + Boolean.toString(booleanExtra));
                // With the time schedule off, the monitor leaves the window, and any pending alarm
                // is replaced by one after sleepIntervalSecs with the flag true.
                if (!runConditionMonitor.preferences.getBoolean("run_on_time_schedule", false)) {
                    // Time based sync disabled.
                    runConditionMonitor.inActiveTimeWindow = false;
                    AlarmUtils.cancelAlarm(context);
                    AlarmUtils.scheduleAlarm(context, runConditionMonitor.sleepIntervalSecs, true);
                } else {
                    if (!booleanExtra) {
                        runConditionMonitor.inActiveTimeWindow = false;
                        long lastRunTime = runConditionMonitor.preferences.getLong("last_run_time", 0);
                        // If the monitor should run and more than sleepIntervalSecs have passed
                        // since last_run_time, the stored time moves forward to sleep interval
                        // minus 60 s ago. Example: sleepIntervalSecs 3600, now 10,000,000 ms,
                        // stores 10,000,000 - 3,600,000 + 60,000 = 6,460,000.
                        if (runConditionMonitor.shouldRun
                                && SystemClock.elapsedRealtime() - lastRunTime > runConditionMonitor.sleepIntervalSecs * 1000) {
                            SharedPreferences.Editor prefEditor = runConditionMonitor.preferences.edit();
                            prefEditor.putLong("last_run_time", SystemClock.elapsedRealtime() - runConditionMonitor.sleepIntervalSecs * 1000 + 60000L);
                            prefEditor.apply();
                        }
                    } else {
                        // With the begin extra set, the monitor enters the window, and the pending
                        // alarm is replaced by one after runDurationSecs.
                        Boolean active = true;
                        runConditionMonitor.inActiveTimeWindow = active;
                        AlarmUtils.cancelAlarm(context);
                        AlarmUtils.scheduleAlarm(context, runConditionMonitor.runDurationSecs, false);
                        runConditionMonitor.activeWindowStarted = active;
                    }
                    runConditionMonitor.updateShouldRunDecision();
                    // After re-evaluation, a window just started or a positive run decision
                    // schedules the run-duration alarm; otherwise the pending alarm is replaced by
                    // one at the sleep interval.
                    if ((runConditionMonitor.activeWindowStarted || runConditionMonitor.shouldRun)) {
                        AlarmUtils.scheduleAlarm(context, runConditionMonitor.runDurationSecs, false);
                    } else {
                        AlarmUtils.cancelAlarm(context);
                        AlarmUtils.scheduleAlarm(context, runConditionMonitor.sleepIntervalSecs, true);
                    }
                }
                return;

            case 4:
                ((RunConditionMonitor)target).log("UpdateShouldRunDecisionReceiver: onReceive");
                ((RunConditionMonitor)target).updateShouldRunDecision();
                return;

            default:
                ((ShouldRunDecider)target).decide();
                return;
        }
    }

    public SyncTriggerReceiver(Object object, byte b) {
        super();
        actionType = b;
        target = object;
    }
}
