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
 * One Runnable for several jobs: 0 moves stored app locales into the platform, 1 hands job 2 to a
 * background thread, 2 writes a profile, any other id refreshes the widget.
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
            case 0: {
                int sdkInt = Build.VERSION.SDK_INT;
                // The platform LocaleManager exists only from API 33.
                if (sdkInt >= 33) {
                    ComponentName componentName = new ComponentName(context,
                            "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    // 1 is COMPONENT_ENABLED_STATE_ENABLED; the component is enabled after the
                    // move, so later runs skip this block.
                    if (context.getPackageManager().getComponentEnabledSetting(componentName) != 1) {
                        LocaleListHolder appLocales;
                        resolve: {
                            if (sdkInt >= 33) {
                                SmallArraySet delegates = AppDelegate.activeDelegates;
                                delegates.getClass();
                                CollectionIterator iterator = new CollectionIterator(delegates);
                                while (true) {
                                    Object localeManager;
                                    if (iterator.hasNext()) {
                                        // Delegates are held weakly; cleared references and
                                        // delegates without a context are skipped.
                                        AppDelegate delegate = (AppDelegate) ((WeakReference) iterator.next()).get();
                                        if (delegate == null) {
                                            continue;
                                        }
                                        Context delegateContext = ((AppDelegateImpl) delegate).context;
                                        if (delegateContext == null) {
                                            continue;
                                        }
                                        // "locale" is Context.LOCALE_SERVICE.
                                        localeManager = delegateContext.getSystemService("locale");
                                    } else {
                                        localeManager = null;
                                    }
                                    if (localeManager != null) {
                                        LocaleList locales = LocaleManagerApi.getApplicationLocales(localeManager);
                                        appLocales = new LocaleListHolder(new PlatformLocaleList(locales));
                                        break resolve;
                                    }
                                    // A null locale service from the first delegate with a context
                                    // also ends the search, and the locales then count as empty.
                                    break;
                                }
                                appLocales = LocaleListHolder.EMPTY;
                            } else {
                                appLocales = AppDelegate.storedAppLocales;
                                if (appLocales == null) {
                                    appLocales = LocaleListHolder.EMPTY;
                                }
                            }
                        }
                        // Move locales stored by the app into the platform once
                        if (appLocales.impl.isEmpty()) {
                            String storedLocales = LocaleStorage.readStoredLocales(context);
                            Object systemService = context.getSystemService("locale");
                            if (systemService != null) {
                                // With no locale service nothing is written, yet the component is
                                // still enabled, so the move is not retried.
                                LocaleManagerApi.setApplicationLocales(LocaleApi.forLanguageTags(storedLocales), systemService);
                            }
                        }
                        // The last 1 is DONT_KILL_APP, so changing the component does not stop the
                        // app.
                        context.getPackageManager().setComponentEnabledSetting(componentName, 1, 1);
                    }
                }
                // Set on every path of job 0, including below API 33 and when the move has already
                // been done.
                AppDelegate.localesSynced = true;
                return;
            }
            case 1:
                // With 0 core threads and a keep-alive of 0, the single worker thread ends once
                // the queue is empty.
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new BackgroundTask(context, (byte) 2));
                return;
            case 2:
                ProfileWriter.writeProfile(context, new DirectExecutor(), ProfileWriter.NO_OP_CALLBACK, false);
                return;
            default:
                boolean apiReachable;
                try {
                    // Any exception while reading the config or probing the API counts as
                    // unreachable.
                    String configXml = SmWidgetProvider.readConfigXml(context);
                    String apiKey = "";
                    if (!configXml.isEmpty()) {
                        // Takes the first apikey element's text; an empty config or no match
                        // leaves the key empty, and the probe is skipped.
                        Matcher matcher = Pattern.compile("<apikey>([^<]+)</apikey>").matcher(configXml);
                        if (matcher.find()) {
                            apiKey = matcher.group(1);
                        }
                    }
                    apiReachable = !apiKey.isEmpty() && SmWidgetProvider.isApiReachable(apiKey);
                } catch (Exception ignored) {
                    apiReachable = false;
                }
                // These reads are outside the try, so an exception here leaves run() and no widget
                // update is posted.
                String folderConfig = SmWidgetProvider.readConfigXml(context);
                int folderPos = 0;
                int folderCount = 0;
                while (true) {
                    // Counts "<folder " textually, so "<folders>" is not counted; 8 is the length
                    // of "<folder ", so searching resumes after each match.
                    int indexOf = folderConfig.indexOf("<folder ", folderPos);
                    if (indexOf == -1) {
                        break;
                    }
                    folderCount++;
                    folderPos = indexOf + 8;
                }
                String deviceConfig = SmWidgetProvider.readConfigXml(context);
                int devicePos = 0;
                int deviceCount = 0;
                while (true) {
                    // Same count for "<device ", which is also 8 characters long.
                    int indexOf = deviceConfig.indexOf("<device ", devicePos);
                    if (indexOf == -1) {
                        // Posted to the main looper only after both counts are done.
                        new Handler(Looper.getMainLooper()).post(new WidgetUpdateTask(context, apiReachable, folderCount, deviceCount));
                        return;
                    }
                    deviceCount++;
                    devicePos = indexOf + 8;
                }
        }
    }
}
