/*
 * Runs a deferred action chosen by the tag byte against the object payload, so one Runnable type
 * can be posted for several unrelated jobs. The update-check case does network I/O, then hands its
 * outcome back by posting a second runnable to the main handler. The other cases act directly on
 * the activity, fragment, task or service passed as payload. The payload is fixed at construction
 * and only read by run().
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Trace;
import android.util.Log;
import android.view.ActionMode;
import android.view.Choreographer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.quanerix.syncthingandroid.activities.FolderActivity;
import com.quanerix.syncthingandroid.activities.LogActivity;
import com.quanerix.syncthingandroid.service.SyncthingService;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.MappedByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

// Runs one of several deferred actions, selected by tag.
public final class TaggedRunnable implements Runnable {
    /**
     * The payload must be of the type the matching case casts it to, or run() throws
     * ClassCastException. Tags 6, 10, 11, 14, 16 and 21 have a case; any other tag does nothing.
     * (6 update check, 10 folder saved, 11 folder list, 14 log scroll, 16 health check, 21 state.)
     */
    public final byte tag;
    public final Object payload;
    public TaggedRunnable(Object obj, byte tag) { this.tag = tag; this.payload = obj; }
    @Override
    public final void run() {
        switch (tag) {
            case 6: {
                ResultCallback cb = (ResultCallback) payload;
                // result.value is assigned only when the response passes the completeness check
                // below, and is set to null when any Exception is caught, so a failed check
                // reaches the callback as null.
                ResultHolder result = new ResultHolder();
                try {
                    String remote = UpdateUtils.resolveUrl("https://updates.example/version.json?sharecode=SHARE_CODE");
                    URLConnection rawConn = new URL(remote).openConnection();
                    rawConn.getClass();
                    HttpURLConnection conn = (HttpURLConnection) rawConn;
                    conn.setRequestProperty("Cache-Control", "no-cache");
                    // Connect and read are each capped at 10000 ms, so a stalled server ends in an
                    // exception that the outer catch turns into a null result.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setInstanceFollowRedirects(true);
                    try {
                        InputStream stream = conn.getInputStream();
                        String body;
                        try {
                            stream.getClass();
                            byte[] bytes = kotlin.io.ByteStreamsKt.readBytes(stream);
                            Charset ch = kotlin.text.Charsets.UTF_8;
                            body = new String(bytes, ch);
                        } catch (Throwable throwable) {
                            // On a read or decode failure the stream is closed with that failure
                            // attached, and the same throwable is then rethrown to the disconnect
                            // handler below.
                            try {
                                throw throwable;
                            } catch (Throwable wrapper) {
                                kotlin.io.CloseableKt.closeFinally(stream, wrapper);
                                throw wrapper;
                            }
                        }
                        // This is reached only after a successful read, so the stream is closed
                        // before the body is parsed.
                        stream.close();
                        JSONObject json = new JSONObject(body);
                        String versionName = json.optString("versionName", "");
                        versionName.getClass();
                        long versionCode = json.optLong("versionCode", 0L);
                        String apkUrl = json.optString("apkUrl", "");
                        apkUrl.getClass();
                        String sha256val = json.has("sha256") ? json.getString("sha256") : null;
                        String changelog = null;
                        if (json.has("changelog"))
                            changelog = json.getString("changelog");
                        UpdateInfo info = new UpdateInfo(versionName, versionCode, apkUrl, sha256val, changelog);
                        // sha256 and changelog are optional and stay null when absent, but the
                        // three required fields must all be usable: a body with versionCode 0 or
                        // an empty apkUrl builds the info yet leaves the result unset.
                        if (versionName.length() > 0 && versionCode > 0L && apkUrl.length() > 0)
                            result.value = info;
                    } catch (Throwable error) {
                        // The connection is disconnected both on this failure path and on the
                        // success path below.
                        conn.disconnect();
                        throw error;
                    }
                    conn.disconnect();
                } catch (Exception e2) {
                    result.value = null;
                }
                // The callback and result go to tag 3 of the other runnable, which is posted to
                // the main handler after a success or any caught Exception.
                SyncthingTaskRunnable postTask = new SyncthingTaskRunnable(cb, result, (byte) 3);
                UpdateUtils.mainHandler.post(postTask);
            } break;
            case 10: {
                FolderActivity folderAct = (FolderActivity) payload;
                int version = FolderActivity.staticId;
                Application appCtx = folderAct.getApplication();
                Context realCtx = appCtx.getApplicationContext();
                androidx.localbroadcastmanager.content.LocalBroadcastManager manager = androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(realCtx);
                // The sync-trigger broadcast carries the begin-window flag set to true and is sent
                // through the local manager obtained from the application context.
                Intent signal = new Intent(".service.RunConditionMonitor.ACTION_SYNC_TRIGGER_FIRED");
                signal.putExtra(".service.RunConditionMonitor.BEGIN_ACTIVE_TIME_WINDOW", true);
                manager.sendBroadcast(signal);
                // Result code -1 is Activity.RESULT_OK and carries the folder id; setResult comes
                // before finish so the caller receives it.
                folderAct.setDirty(false);
                folderAct.setResult(-1, new Intent().putExtra(FolderActivity.FOLDER_ID, folderAct.folder.id));
                folderAct.finish();
            } break;
            case 11: {
                FolderListFragment fragment = (FolderListFragment) payload;
                ServiceBoundActivity folderAct = (ServiceBoundActivity) fragment.getActivity();
                // Each guard quits silently when the fragment has lost its activity or view, or
                // when the activity is finishing.
                if (folderAct == null)
                    break;
                if (fragment.getView() == null)
                    break;
                if (folderAct.isFinishing())
                    break;
                // The config helper and the adapter are created on first use and reused on later
                // runs.
                if (fragment.configHelper == null) {
                    fragment.configHelper = new TaggedWrapper(folderAct);
                }
                com.quanerix.syncthingandroid.service.RestApi svc = folderAct.getApi();
                List folders;
                try {
                    folders = fragment.configHelper.getFolders(svc);
                } catch (ConfigParseException parseException) {
                    Log.e("FolderListFragment", "Failed to parse existing config. You will need support from here ...");
                    break;
                }
                if (fragment.adapter == null) {
                    FolderAdapter newAdapter = new FolderAdapter(folderAct);
                    fragment.adapter = newAdapter;
                    fragment.setListAdapter(newAdapter);
                }
                FolderAdapter adapter = fragment.adapter;
                // The adapter gets the current API on every run, then its contents are replaced
                // wholesale with change notification turned off, followed by a single explicit
                // notifyDataSetChanged.
                adapter.api = svc;
                adapter.setNotifyOnChange(false);
                fragment.adapter.clear();
                fragment.adapter.addAll(folders);
                fragment.adapter.notifyDataSetChanged();
                fragment.setListShown(true, true);
            } break;
            case 14: {
                LogActivity logVw = (LogActivity) payload;
                // This scrolls the container to the y position of the log view's bottom edge.
                logVw.scrollView.scrollTo(0, logVw.logView.getBottom());
            } break;
            case 16: {
                HealthCheckTask healthCheck = (HealthCheckTask) payload;
                // The request is queued with an empty parameter map and null as the third
                // argument, and two separate listener instances are passed for the last two
                // callbacks.
                healthCheck.enqueue(0, healthCheck.buildUri(Collections.emptyMap()),
                        null, new HealthCheckListener(healthCheck),
                        new HealthCheckListener(healthCheck));
            } break;
            case 21: {
                SyncthingService svc = (SyncthingService) payload;
                // The notification is refreshed before any listener is told the current state.
                svc.notificationHandler.updateNotification(svc, true, 0, 0);
                Iterator it2 = svc.listeners.iterator();
                while (it2.hasNext()) {
                    StateListener c2 = (StateListener) it2.next();
                    // Null entries are dropped through the iterator itself, which for standard
                    // lists avoids the ConcurrentModificationException that removing from the list
                    // during iteration would raise; every non-null listener receives the same
                    // currentState.
                    if (c2 != null) {
                        c2.onStateChanged(svc.currentState);
                    } else {
                        it2.remove();
                    }
                }
            } break;
        }
    }
}
