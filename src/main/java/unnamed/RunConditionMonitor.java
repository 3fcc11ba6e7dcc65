package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.PowerManager;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.github.catfriend1.syncthingfork.R;
import com.quanerix.syncthingandroid.service.SyncthingService;

import java.util.ArrayList;
import java.util.List;

/**
 * Decides from the run conditions whether the daemon should run, says why in reason, and tells
 * the service when the decision changes. SyncTriggerReceiver asks it to decide again on each
 * broadcast that can change a condition. Preferences: btnStateForceStartStop (1 forces a start,
 * 2 a stop), run_on_time_schedule (only within the schedule's time window), power_source
 * (ac_and_battery_power, ac_power: only while charging, battery_power: only while not charging),
 * run_only_on_wifi, respect_power_saving (on by default: not while battery saver is on).
 */
public class RunConditionMonitor {

    public static final String ACTION_SYNC_TRIGGER_FIRED = ".service.RunConditionMonitor.ACTION_SYNC_TRIGGER_FIRED";
    public static final String EXTRA_BEGIN_ACTIVE_TIME_WINDOW = ".service.RunConditionMonitor.BEGIN_ACTIVE_TIME_WINDOW";
    /** Asks the monitor to decide again, for instance after the force buttons changed. */
    public static final String ACTION_UPDATE_SHOULD_RUN_DECISION = ".service.RunConditionMonitor.ACTION_UPDATE_SHOULD_RUN_DECISION";

    public final SyncthingService service;
    public final SharedPreferences preferences;
    /** Why the daemon runs or not, one reason a line. */
    public String reason = "";
    public boolean shouldRun;
    public boolean activeWindowStarted;
    public boolean inActiveTimeWindow;
    public long runDurationSecs = 300;
    public long sleepIntervalSecs = 3600;

    private boolean decided;
    /** Whether the time schedule was on at the last decision; turning it on starts its alarm. */
    private boolean scheduled;
    private final List<SyncTriggerReceiver> systemReceivers = new ArrayList<>();
    private final List<SyncTriggerReceiver> localReceivers = new ArrayList<>();

    public RunConditionMonitor(SyncthingService service) {
        this.service = service;
        this.preferences = service.preferences;
        registerSystem(new SyncTriggerReceiver(this, (byte) 0), Intent.ACTION_POWER_CONNECTED, Intent.ACTION_POWER_DISCONNECTED);
        registerSystem(new SyncTriggerReceiver(this, (byte) 1), ConnectivityManager.CONNECTIVITY_ACTION);
        registerSystem(new SyncTriggerReceiver(this, (byte) 2), PowerManager.ACTION_POWER_SAVE_MODE_CHANGED);
        SyncTriggerReceiver alarm = new SyncTriggerReceiver(this, (byte) 3);
        registerSystem(alarm, ACTION_SYNC_TRIGGER_FIRED);
        registerLocal(alarm, ACTION_SYNC_TRIGGER_FIRED);
        registerLocal(new SyncTriggerReceiver(this, (byte) 4), ACTION_UPDATE_SHOULD_RUN_DECISION);
        updateShouldRunDecision();
    }

    private void registerSystem(SyncTriggerReceiver receiver, String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        service.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        systemReceivers.add(receiver);
    }

    private void registerLocal(SyncTriggerReceiver receiver, String action) {
        LocalBroadcastManager.getInstance(service).registerReceiver(receiver, new IntentFilter(action));
        localReceivers.add(receiver);
    }

    public void shutdown() {
        for (SyncTriggerReceiver receiver : systemReceivers) {
            service.unregisterReceiver(receiver);
        }
        for (SyncTriggerReceiver receiver : localReceivers) {
            LocalBroadcastManager.getInstance(service).unregisterReceiver(receiver);
        }
        AlarmUtils.cancelAlarm(service);
    }

    /** Decides again, and tells the service when the decision changed (or on the first decision). */
    public void updateShouldRunDecision() {
        boolean schedule = preferences.getBoolean("run_on_time_schedule", false);
        if (schedule && !scheduled) {
            AlarmUtils.scheduleAlarm(service, 0, true);
        }
        scheduled = schedule;
        boolean run = decideShouldRun();
        if (!decided || run != shouldRun) {
            decided = true;
            shouldRun = run;
            log("updateShouldRunDecision: shouldRun=" + run + ", reason=" + reason);
            service.onShouldRunDecisionChanged(run);
        }
    }

    private boolean decideShouldRun() {
        switch (preferences.getInt("btnStateForceStartStop", 0)) {
            case 1:
                reason = service.getString(R.string.reason_force_started);
                return true;
            case 2:
                reason = service.getString(R.string.reason_force_stopped);
                return false;
            default:
                break;
        }
        StringBuilder blocked = new StringBuilder();
        if (preferences.getBoolean("run_on_time_schedule", false) && !inActiveTimeWindow) {
            blocked.append(service.getString(R.string.reason_not_within_time_frame)).append('\n');
        }
        String powerSource = preferences.getString("power_source", "ac_and_battery_power");
        boolean charging = ((BatteryManager) service.getSystemService(Context.BATTERY_SERVICE)).isCharging();
        if (powerSource.equals("ac_power") && !charging) {
            blocked.append(service.getString(R.string.reason_not_charging)).append('\n');
        } else if (powerSource.equals("battery_power") && charging) {
            blocked.append(service.getString(R.string.reason_not_on_battery)).append('\n');
        }
        if (preferences.getBoolean("run_only_on_wifi", false) && !isOnWifi()) {
            blocked.append(service.getString(R.string.reason_not_on_wifi)).append('\n');
        }
        if (preferences.getBoolean("respect_power_saving", true)
                && ((PowerManager) service.getSystemService(Context.POWER_SERVICE)).isPowerSaveMode()) {
            blocked.append(service.getString(R.string.reason_power_saving)).append('\n');
        }
        reason = blocked.length() > 0 ? blocked.toString().trim() : service.getString(R.string.reason_run_conditions_met);
        return blocked.length() == 0;
    }

    private boolean isOnWifi() {
        ConnectivityManager connectivity = (ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        return network != null && network.isConnected() && network.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public void log(String message) {
        Log.v("RunConditionMonitor", message);
    }
}
