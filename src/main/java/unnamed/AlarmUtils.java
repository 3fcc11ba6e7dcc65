package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * The time-schedule alarm: fires the sync trigger broadcast after a delay, telling whether it
 * begins an active time window.
 */
public final class AlarmUtils {

    private AlarmUtils() {
    }

    private static PendingIntent pendingIntent(Context context, boolean beginActiveTimeWindow) {
        Intent intent = new Intent(RunConditionMonitor.ACTION_SYNC_TRIGGER_FIRED).setPackage(context.getPackageName());
        intent.putExtra(RunConditionMonitor.EXTRA_BEGIN_ACTIVE_TIME_WINDOW, beginActiveTimeWindow);
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /** Fires after delaySecs; the broadcast begins an active window when the delay was the sleep interval. */
    public static void scheduleAlarm(Context context, long delaySecs, boolean beginActiveTimeWindow) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delaySecs * 1000L,
                pendingIntent(context, beginActiveTimeWindow));
    }

    public static void cancelAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent(context, false));
    }
}
