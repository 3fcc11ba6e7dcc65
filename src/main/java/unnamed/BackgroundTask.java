/*
 * Gathers widget status in a Runnable and hands it to the main thread. Whatever the taskId, the
 * default branch reads config.xml three times: once to pull the API key and probe the API, once to
 * count folder elements, and once, with folder blocks cut out, to count device elements. The three
 * results go into a WidgetUpdateTask posted to the main Looper, so the widget update itself runs
 * on the UI thread.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;

import com.quanerix.syncthingandroid.widget.SmWidgetProvider;

import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One Runnable for several jobs; the app's job (any id, the widget passes 3) refreshes the widget
 * from config.xml and a probe of the daemon's REST API.
 */
public final class BackgroundTask implements Runnable {
    public final byte taskId;
    public final Context context;

    public BackgroundTask(Context context, byte taskId) {
        this.taskId = taskId;
        this.context = context;
    }

    @Override
    public final void run() {
        byte taskId = this.taskId;
        Context context = this.context;
        switch (taskId) {
            default:
                boolean apiReachable;
                try {
                    String configXml = SmWidgetProvider.readConfigXml(context);
                    String apiKey = "";
                    if (!configXml.isEmpty()) {
                        // The key is the text of the first <apikey> element; an empty config or no
                        // match leaves it empty.
                        Matcher matcher = Pattern.compile("<apikey>([^<]+)</apikey>").matcher(configXml);
                        if (matcher.find()) {
                            apiKey = matcher.group(1);
                        }
                    }
                    // An empty key skips the probe and counts as unreachable, and any exception
                    // while reading or probing also yields false.
                    apiReachable = !apiKey.isEmpty() && SmWidgetProvider.isApiReachable(apiKey, configXml);
                } catch (Exception ignored) {
                    apiReachable = false;
                }
                String folderConfig = SmWidgetProvider.readConfigXml(context);
                int folderPos = 0;
                int folderCount = 0;
                while (true) {
                    // Counts "<folder " tokens by jumping 8 characters, the token's length, past
                    // each match; two folder elements give folderCount 2.
                    int indexOf = folderConfig.indexOf("<folder ", folderPos);
                    if (indexOf == -1) {
                        break;
                    }
                    folderCount++;
                    folderPos = indexOf + 8;
                }
                // Each folder's <device id=...> entries (who it is shared with) are cut out first,
                // so only the configured devices count.
                String deviceConfig = SmWidgetProvider.readConfigXml(context).replaceAll("(?s)<folder .*?</folder>", "");
                int devicePos = 0;
                int deviceCount = 0;
                while (true) {
                    // Same scan for "<device "; this loop exits only through the return below,
                    // once no match remains.
                    int indexOf = deviceConfig.indexOf("<device ", devicePos);
                    if (indexOf == -1) {
                        // Posting to the main Looper's Handler moves the widget update onto the UI
                        // thread.
                        new Handler(Looper.getMainLooper()).post(new WidgetUpdateTask(context, apiReachable, folderCount, deviceCount));
                        return;
                    }
                    deviceCount++;
                    devicePos = indexOf + 8;
                }
        }
    }
}
