/*
 * Tests of RunConditionMonitor through the running app. Each test sets run-condition preferences
 * and the shadow battery's charging flag before launching, so the monitor sees them from the
 * start. Changes are then signalled with power broadcasts, a local update broadcast, or by firing
 * the alarm that the shadow AlarmManager holds. The tests wait for the service state and check the
 * reason text, the process, and the times at which the alarms are scheduled.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.github.catfriend1.syncthingfork.R;
import com.quanerix.syncthingandroid.AppHost;
import com.quanerix.syncthingandroid.activities.MainActivity;
import com.quanerix.syncthingandroid.service.SyncthingService;
import com.quanerix.syncthingandroid.views.SegmentedButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class RunConditionMonitorTest {

    @After
    public void tearDown() {
        AppHost.stop();
    }

    private static void setPreference(String key, boolean value) {
        // commit writes synchronously, so the value is in place before the app or monitor reads
        // it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean(key, value).commit();
    }

    private static void setPreference(String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString(key, value).commit();
    }

    /**
     * Only changes what BatteryManager reports; the tests pair it with the matching ACTION_POWER_*
     * broadcast to make the monitor look again.
     */
    private static void setCharging(boolean charging) {
        BatteryManager battery = RuntimeEnvironment.getApplication().getSystemService(BatteryManager.class);
        shadowOf(battery).setIsCharging(charging);
    }

    /**
     * True once the service reaches the state; false if runUntil gives up first.
     */
    private static boolean inState(MainActivity activity, int state) {
        return AppHost.runUntil(() -> activity.service.currentState == state);
    }

    @Test
    public void unpluggingStopsAndPluggingInStartsWhenOnlyCharging() {
        // "ac_power" lets the daemon run only while charging.
        setPreference("power_source", "ac_power");
        setCharging(true);
        MainActivity activity = AppHost.launch();
        assertTrue(inState(activity, SyncthingService.STATE_ACTIVE));

        setCharging(false);
        activity.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        assertTrue(inState(activity, SyncthingService.STATE_DISABLED));
        // Disabling must also end the daemon process, not only change the state field.
        assertFalse(activity.service.process.isAlive());
        // The reason line is the reason string prefixed with "- ".
        assertTrue(AppHost.runUntil(() -> ((TextView) activity.findViewById(R.id.reasonText)).getText().toString()
                .equals("- " + activity.getString(R.string.reason_not_charging))));

        setCharging(true);
        activity.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        assertTrue(inState(activity, SyncthingService.STATE_ACTIVE));
    }

    @Test
    public void forceStartRunsAgainstTheConditions() {
        setPreference("power_source", "ac_power");
        setCharging(false);
        MainActivity activity = AppHost.launch();
        assertTrue(inState(activity, SyncthingService.STATE_DISABLED));

        ((SegmentedButton) activity.findViewById(R.id.forceStartStop)).getChildAt(1).performClick();
        assertTrue(inState(activity, SyncthingService.STATE_ACTIVE));
        assertEquals(activity.getString(R.string.reason_force_started), activity.service.runConditionMonitor.reason);
    }

    @Test
    public void scheduleAlarmMovesBetweenRunWindowAndSleep() throws Exception {
        setPreference("run_on_time_schedule", true);
        MainActivity activity = AppHost.launch();
        // With the schedule on, the daemon stays disabled until the first alarm opens a run
        // window.
        assertTrue(inState(activity, SyncthingService.STATE_DISABLED));
        RunConditionMonitor monitor = activity.service.runConditionMonitor;
        ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));

        // The first alarm begins a run window: the daemon runs, and the next alarm ends the window.
        alarms.peekNextScheduledAlarm().operation.send();
        assertTrue(inState(activity, SyncthingService.STATE_ACTIVE));
        assertTrue(monitor.inActiveTimeWindow);
        long windowEnd = alarms.peekNextScheduledAlarm().getTriggerAtMs() - SystemClock.elapsedRealtime();
        // The gap between the alarm's trigger time and now should equal the run duration, allowing
        // 15000 ms of slack for the time spent between scheduling and this check.
        assertEquals(monitor.runDurationSecs * 1000, windowEnd, 15000);

        // That alarm ends the window: the daemon stops until the sleep interval has passed.
        alarms.peekNextScheduledAlarm().operation.send();
        assertTrue(inState(activity, SyncthingService.STATE_DISABLED));
        assertFalse(monitor.inActiveTimeWindow);
        long sleep = alarms.peekNextScheduledAlarm().getTriggerAtMs() - SystemClock.elapsedRealtime();
        // Same check for the pause: the next alarm lies about the sleep interval ahead, within
        // 15000 ms.
        assertEquals(monitor.sleepIntervalSecs * 1000, sleep, 15000);
    }

    @Test
    public void batteryOnlyStopsWhileCharging() {
        // "battery_power" lets the daemon run only when it is not charging, so starting on the
        // charger leaves it disabled.
        setPreference("power_source", "battery_power");
        setCharging(true);
        MainActivity activity = AppHost.launch();
        assertTrue(inState(activity, SyncthingService.STATE_DISABLED));
        assertEquals(activity.getString(R.string.reason_not_on_battery), activity.service.runConditionMonitor.reason);

        setCharging(false);
        activity.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        assertTrue(inState(activity, SyncthingService.STATE_ACTIVE));
    }

    @Test
    public void turningTheScheduleOnLaterStartsItsAlarm() throws Exception {
        MainActivity activity = AppHost.launch();
        assertTrue(inState(activity, SyncthingService.STATE_ACTIVE));
        ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
        // Without the schedule preference, no alarm is set at all.
        assertNull(alarms.peekNextScheduledAlarm());

        // As the settings do after a run condition changed.
        setPreference("run_on_time_schedule", true);
        // This local broadcast makes the monitor re-read the preferences; with the schedule now
        // on, it disables the daemon and sets the first alarm.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(RunConditionMonitor.ACTION_UPDATE_SHOULD_RUN_DECISION));
        assertTrue(inState(activity, SyncthingService.STATE_DISABLED));
        alarms.peekNextScheduledAlarm().operation.send();
        assertTrue(inState(activity, SyncthingService.STATE_ACTIVE));
    }
}
