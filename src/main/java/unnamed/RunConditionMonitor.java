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
import com.quanerix.syncthingandroid.model.Device;
import com.quanerix.syncthingandroid.model.Folder;
import com.quanerix.syncthingandroid.service.RestApi;
import com.quanerix.syncthingandroid.service.SyncthingService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Decides from the run conditions whether the daemon should run, says why in reason, and tells
 * the service when the decision changes. SyncTriggerReceiver asks it to decide again on each
 * broadcast that can change a condition. Preferences: btnStateForceStartStop (1 forces a start,
 * 2 a stop), run_on_time_schedule (only within the schedule's time window), power_source
 * (ac_and_battery_power, ac_power: only while charging, battery_power: only while not charging),
 * run_only_on_wifi, respect_power_saving (on by default: not while battery saver is on).
 * A folder or device whose own sync conditions are on (SyncConditionsActivity: the same keys
 * under its own key) is paused in the daemon's config while they are not met, and un-paused
 * when they are turned off.
 */
public class RunConditionMonitor {

    public static final String ACTION_SYNC_TRIGGER_FIRED = ".service.RunConditionMonitor.ACTION_SYNC_TRIGGER_FIRED";
    public static final String EXTRA_BEGIN_ACTIVE_TIME_WINDOW = ".service.RunConditionMonitor.BEGIN_ACTIVE_TIME_WINDOW";
    /** Asks the monitor to decide again, for instance after the force buttons changed. */
    public static final String ACTION_UPDATE_SHOULD_RUN_DECISION = ".service.RunConditionMonitor.ACTION_UPDATE_SHOULD_RUN_DECISION";
    /** The name, under a folder's or device's own key, of the switch that turns its own conditions on. */
    public static final String OWN_CONDITIONS = "enabled";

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
    /** The keys of the folders and devices whose own conditions were on at the last decision. */
    private final Set<String> ownConditionsOn = new HashSet<>();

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
        updatePausedObjects();
    }

    /** A run condition's key: the global one (prefix null), or under a folder's or device's own key. */
    public static String objectKey(String prefix, String globalKey) {
        return prefix == null ? globalKey : prefix + "_" + globalKey;
    }

    /**
     * Pauses in the daemon's config each folder and device whose own conditions are on and not
     * met, and un-pauses it once they are met; the config is saved once when something changed.
     */
    private void updatePausedObjects() {
        RestApi api = service.api;
        if (api == null || !api.isConfigLoaded()) {
            return;
        }
        synchronized (api.lock) {
            boolean changed = false;
            for (Folder folder : api.config.folders) {
                boolean paused = pausedByOwnConditions("sc_folder_" + folder.id, folder.paused);
                changed |= paused != folder.paused;
                folder.paused = paused;
            }
            for (Device device : api.config.devices) {
                boolean paused = pausedByOwnConditions("sc_device_" + device.deviceID, device.paused);
                changed |= paused != device.paused;
                device.paused = paused;
            }
            if (changed) {
                api.saveConfig();
            }
        }
    }

    /**
     * With the object's own conditions on, whether they are not met; once they are turned off,
     * not paused, as they had set it; else paused as it is.
     */
    private boolean pausedByOwnConditions(String prefix, boolean paused) {
        if (preferences.getBoolean(objectKey(prefix, OWN_CONDITIONS), false)) {
            ownConditionsOn.add(prefix);
            return blockedBy(prefix).length() > 0;
        }
        return !ownConditionsOn.remove(prefix) && paused;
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
        blocked.append(blockedBy(null));
        reason = blocked.length() > 0 ? blocked.toString().trim() : service.getString(R.string.reason_run_conditions_met);
        return blocked.length() == 0;
    }

    /** The power source, Wi-Fi and battery saver conditions under the prefix that are not met, a reason a line. */
    private StringBuilder blockedBy(String prefix) {
        StringBuilder blocked = new StringBuilder();
        String powerSource = preferences.getString(objectKey(prefix, "power_source"), "ac_and_battery_power");
        boolean charging = ((BatteryManager) service.getSystemService(Context.BATTERY_SERVICE)).isCharging();
        if (powerSource.equals("ac_power") && !charging) {
            blocked.append(service.getString(R.string.reason_not_charging)).append('\n');
        } else if (powerSource.equals("battery_power") && charging) {
            blocked.append(service.getString(R.string.reason_not_on_battery)).append('\n');
        }
        if (preferences.getBoolean(objectKey(prefix, "run_only_on_wifi"), false) && !isOnWifi()) {
            blocked.append(service.getString(R.string.reason_not_on_wifi)).append('\n');
        }
        if (preferences.getBoolean(objectKey(prefix, "respect_power_saving"), true)
                && ((PowerManager) service.getSystemService(Context.POWER_SERVICE)).isPowerSaveMode()) {
            blocked.append(service.getString(R.string.reason_power_saving)).append('\n');
        }
        return blocked;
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
