/*
 * Draws a home-screen widget and fills it with the local Syncthing daemon's state. onUpdate and
 * onAppWidgetOptionsChanged first paint a bare layout whose tap opens MainActivity, then start a
 * BackgroundTask on its own named thread using the application context. updateWidgets repaints
 * every widget of both provider classes with status, counts and progress. The helpers read
 * config.xml from the app's files directory, take the GUI address from it and probe the REST
 * status endpoint, sharing one lazily built SSLContext kept in a static field.
 */
package com.quanerix.syncthingandroid.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.github.catfriend1.syncthingfork.R;
import com.quanerix.syncthingandroid.activities.MainActivity;

import java.io.IOException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import unnamed.AllowAllHostnameVerifier;
import unnamed.BackgroundTask;
import unnamed.TrustAllCertsManager;

/**
 * Home screen widget.
 *
 * On every update it starts a short-lived background Thread that refreshes the
 * widget contents; the local Syncthing REST API (https://127.0.0.1:8384/rest/…)
 * can be probed with the API key from the app's own config.xml.
 */
public class SmWidgetProvider extends AppWidgetProvider {

    public static final int colorRunning  = Color.parseColor("#6EBF3B");
    public static final int colorStarting = Color.parseColor("#E5C31E");
    public static final int colorStopped  = Color.parseColor("#D97A1C");
    /**
     * Built once under the class lock in isApiReachable and reused by every later probe.
     */
    public static SSLContext sslContext;

    // ------------------------------------------------------------------------
    // Entry points
    // ------------------------------------------------------------------------

    @Override
    public final void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds) {
        for (int id : appWidgetIds) {
            updateWidget(context, manager, id);
        }
        // The application context outlives the broadcast receiver's context, so the worker thread
        // can keep using it after this callback returns.
        Context appContext = context.getApplicationContext();
        new Thread(new BackgroundTask(appContext, (byte) 3), "sm-widget-refresh").start();
    }

    /**
     * Resizing can cross the width threshold, so the layout is chosen again and a fresh refresh is
     * started.
     */
    @Override
    public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager manager, int appWidgetId, Bundle newOptions) {
        updateWidget(context, manager, appWidgetId);
        Context appContext = context.getApplicationContext();
        new Thread(new BackgroundTask(appContext, (byte) 3), "sm-widget-refresh").start();
    }

    // ------------------------------------------------------------------------
    // Widget update
    // ------------------------------------------------------------------------

    public static void updateWidget(Context context, AppWidgetManager manager, int appWidgetId) {
        Bundle options = manager.getAppWidgetOptions(appWidgetId);
        // A reported minimum width of 180 picks the 2x2 layout, and 250 or more picks 4x2. A
        // missing option falls back to 110, which also picks 2x2.
        boolean large = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 110) >= 250;

        // Only the layout and tap target are set here. The status views keep their layout defaults
        // until updateWidgets runs.
        RemoteViews views = new RemoteViews(context.getPackageName(),
                large ? R.layout.widget_4x2 : R.layout.widget_2x2);

        // Request code 0 with the same intent gives every widget one shared PendingIntent. Android
        // 12 and later require the explicit mutability flag.
        views.setOnClickPendingIntent(R.id.widget_root,
                PendingIntent.getActivity(context, 0,
                        new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));

        manager.updateAppWidget(appWidgetId, views);
    }

    /**
     * Updates all instances of both widget providers with the given state.
     */
    public static void updateWidgets(Context context, boolean isRunning, boolean isStarting, int deviceCount, int folderCount, int scanProgressPercent) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // SmWidgetProvider4x2 is registered as its own component, so its widget ids must be
        // fetched separately to get the same repaint.
        for (Class<?> clazz : new Class<?>[] { SmWidgetProvider.class, SmWidgetProvider4x2.class }) {
            ComponentName cn = new ComponentName(context, clazz);
            for (int id : manager.getAppWidgetIds(cn)) {
                Bundle options = manager.getAppWidgetOptions(id);
                boolean large = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 110) >= 250;
                // updateAppWidget replaces the whole view set, so each pass rebuilds everything,
                // including the tap intent.
                RemoteViews views = new RemoteViews(context.getPackageName(),
                        large ? R.layout.widget_4x2 : R.layout.widget_2x2);

                views.setOnClickPendingIntent(R.id.widget_root,
                        PendingIntent.getActivity(context, 0,
                                new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));

                // Running wins over starting. For example, isRunning false and isStarting true
                // give the starting color and text.
                int dotColor = isRunning ? colorRunning : (isStarting ? colorStarting : colorStopped);
                String statusText = isRunning ? context.getString(R.string.widget_status_running)
                        : (isStarting ? context.getString(R.string.widget_status_starting)
                        : context.getString(R.string.widget_status_stopped));
                String countText = context.getString(R.string.widget_count_format, deviceCount, folderCount);

                views.setInt(R.id.widget_status_dot, "setColorFilter", dotColor);
                views.setTextViewText(R.id.widget_status_text, statusText);
                views.setTextViewText(R.id.widget_counts, countText);

                if (large) {
                    // The percentage appears only while running and when it is at least 0. A value
                    // such as -1 shows the status text instead.
                    views.setTextViewText(R.id.widget_sync_line, isRunning && scanProgressPercent >= 0
                            ? context.getString(R.string.widget_synced_format, scanProgressPercent)
                            : statusText);
                    // While running, the status label is emptied and the sync line carries the
                    // state. Otherwise both show the same status text.
                    views.setTextViewText(R.id.widget_status_text, isRunning ? "" : statusText);
                }

                manager.updateAppWidget(id, views);
            }
        }
    }

    // ------------------------------------------------------------------------
    // Local API helpers
    // ------------------------------------------------------------------------

    /**
     * Returns true if the local Syncthing API responds at all, i.e. the process is running.
     */
    public static boolean isApiReachable(String apiKey, String configXml)
            throws IOException, KeyManagementException, NoSuchAlgorithmException {
        // The class lock ensures concurrent probes build the context at most once.
        synchronized (SmWidgetProvider.class) {
            if (sslContext == null) {
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(null, new TrustManager[]{new TrustAllCertsManager()}, null);
                sslContext = context;
            }
        }
        HttpsURLConnection conn = (HttpsURLConnection)
                new URL("https://" + guiAddress(configXml) + "/rest/system/status").openConnection();
        conn.setSSLSocketFactory(sslContext.getSocketFactory());
        conn.setHostnameVerifier(new AllowAllHostnameVerifier((byte) 1));
        conn.setRequestProperty("X-API-Key", apiKey);
        // A connect limit of 800 ms and a read limit of 1500 ms make a stopped daemon fail fast. A
        // timeout surfaces as an IOException thrown to the caller, not as false.
        conn.setConnectTimeout(800);
        conn.setReadTimeout(1500);
        try {
            int code = conn.getResponseCode();
            // A 401 from a wrong key still counts as reachable, while 500 or above returns false.
            return code >= 200 && code < 500;   // any HTTP response = process alive
        } finally {
            // Runs whether the method returns or throws.
            conn.disconnect();
        }
    }

    /** The GUI address (host:port) in config.xml, or the daemon's default. */
    public static String guiAddress(String configXml) {
        java.util.regex.Matcher matcher = java.util.regex.Pattern
                .compile("(?s)<gui[ >].*?<address>([^<]+)</address>").matcher(configXml);
        // Any input without a match, including the empty string readConfigXml returns on failure,
        // gets the default address.
        return matcher.find() ? matcher.group(1).trim() : "127.0.0.1:8384";
    }

    public static String readConfigXml(Context context) {
        try {
            java.io.File f = new java.io.File(context.getFilesDir(), "config.xml");
            // A missing file yields the empty string, so guiAddress falls back to its default.
            if (!f.exists()) return "";
            java.io.FileInputStream fis = new java.io.FileInputStream(f);
            // The buffer is sized to the file length and filled by one read call. Only the bytes
            // it reports are decoded, and Math.max turns an end-of-stream -1 into an empty string.
            byte[] buf = new byte[(int) f.length()];
            int read = fis.read(buf);
            fis.close();
            return new String(buf, 0, Math.max(read, 0), java.nio.charset.StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, such as an I/O error, is swallowed and yields the empty string, the
            // same as a missing file.
            return "";
        }
    }

}
