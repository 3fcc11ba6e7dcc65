package unnamed;

import android.content.Context;

import com.quanerix.syncthingandroid.widget.SmWidgetProvider;

/**
 * Shows the widget refresh's result (BackgroundTask) on every widget, on the main looper. The probe
 * tells only running from stopped, and no sync progress is known, so the 4x2 sync line shows the
 * state.
 */
public final class WidgetUpdateTask implements Runnable {
    public final Context context;
    public final boolean apiReachable;
    public final int folderCount;
    public final int deviceCount;

    public WidgetUpdateTask(Context context, boolean apiReachable, int folderCount, int deviceCount) {
        this.context = context;
        this.apiReachable = apiReachable;
        this.folderCount = folderCount;
        this.deviceCount = deviceCount;
    }

    @Override
    public void run() {
        SmWidgetProvider.updateWidgets(context, apiReachable, false, deviceCount, folderCount, -1);
    }
}
