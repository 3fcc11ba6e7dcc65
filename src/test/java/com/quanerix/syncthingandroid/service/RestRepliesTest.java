/*
 * Drives the running app through daemon REST requests made with AppHost and checks what each reply
 * changes on the app side. The changes covered are posted notifications, the folder status and
 * completion stores on RestApi, conflict lists, folder scripts and broadcasts, the usage report
 * dialog, the support bundle download, and transfer rates computed from connection samples. Each
 * test launches MainActivity through AppHost and issues requests with AppHost.daemonRequest.
 * Because replies arrive asynchronously, it then polls with AppHost.runUntil until the expected
 * state appears. tearDown stops AppHost after every test.
 */
package com.quanerix.syncthingandroid.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.widget.TextView;

import com.github.catfriend1.syncthingfork.R;
import com.google.gson.JsonParser;
import com.quanerix.syncthingandroid.AppHost;
import com.quanerix.syncthingandroid.activities.MainActivity;
import com.quanerix.syncthingandroid.model.Connections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.RestApiCallback2;

@RunWith(RobolectricTestRunner.class)
public class RestRepliesTest {

    /**
     * Device IDs used in request payloads. LAPTOP is configured as a known device in several
     * tests, while PHONE is only offered as a pending device.
     */
    private static final String LAPTOP = "MFZWI3D-BONSGYC-YLTMRWG-C43ENR5-QXGZDMM-FZWI3DP-BONSGYY-LTMRWG5";
    private static final String PHONE = "AAAAAAA-AAAAAAA-AAAAAAA-AAAAAAA-AAAAAAA-AAAAAAA-AAAAAAA-AAAAAAA";

    @After
    public void tearDown() {
        // Runs after each test, pairing with the AppHost launch that every test starts with.
        AppHost.stop();
    }


    /**
     * True when any notification posted through the activity's NotificationManager has a title
     * containing text. String.valueOf turns a missing title into the string "null" rather than
     * throwing.
     */
    private static boolean notified(MainActivity activity, String text) {
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)).contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void pendingDeviceAndFolderArePosted() {
        MainActivity activity = AppHost.launchActive();
        // LAPTOP is added to the config first, so the folder offer below comes from a configured
        // device. PHONE is never added, so it stays pending.
        AppHost.daemonRequest("PUT", "/rest/config/devices/" + LAPTOP, "{\"deviceID\":\"" + LAPTOP + "\",\"name\":\"laptop\"}");
        AppHost.daemonRequest("POST", "/rest/cluster/pending/devices", "{\"deviceID\":\"" + PHONE + "\",\"name\":\"phone\",\"address\":\"127.0.0.1:22000\"}");
        AppHost.daemonRequest("POST", "/rest/cluster/pending/folders", "{\"folderID\":\"pics\",\"label\":\"Pictures\",\"deviceID\":\"" + LAPTOP + "\"}");

        // The pending device is matched by its name and the pending folder by its label, each in
        // some notification title.
        assertTrue(AppHost.runUntil(() -> notified(activity, "phone")));
        assertTrue(AppHost.runUntil(() -> notified(activity, "Pictures")));
    }

    @Test
    public void folderStatusAndCompletionReachTheApp() throws Exception {
        MainActivity activity = AppHost.launchActive();
        File dir = new File(activity.getFilesDir(), "camera");
        // Creating .stfolder also creates the folder directory itself, and it gives the folder the
        // marker directory Syncthing expects at its root.
        new File(dir, ".stfolder").mkdirs();
        // A 1000-byte file gives the scan a known size, which is checked below as the folder's
        // globalBytes.
        Files.write(new File(dir, "a.jpg").toPath(), new byte[1000]);
        AppHost.daemonRequest("PUT", "/rest/config/devices/" + LAPTOP, "{\"deviceID\":\"" + LAPTOP + "\"}");
        AppHost.daemonRequest("PUT", "/rest/config/folders/camera", "{\"id\":\"camera\",\"label\":\"Camera\",\"path\":\""
                + dir.getAbsolutePath() + "\",\"devices\":[{\"deviceID\":\"" + LAPTOP + "\"}]}");
        RestApi api = activity.getApi();
        AppHost.daemonRequest("POST", "/rest/db/scan?folder=camera", null);

        // Waits for the status store to gain an entry for the folder before reading its size,
        // since get would return null until then.
        assertTrue(AppHost.runUntil(() -> api.folderStatusStore.statuses.containsKey("camera")));
        assertEquals(1000, api.folderStatusStore.statuses.get("camera").globalBytes);
        // The folder is shared with LAPTOP, so remote completion should gain an entry keyed by
        // that device ID.
        assertTrue(AppHost.runUntil(() -> api.remoteCompletion.byDevice.containsKey(LAPTOP)));
    }

    @Test
    public void aCompletedFolderListsConflictsRunsItsScriptsAndTellsOtherApps() throws Exception {
        MainActivity activity = AppHost.launchActive();
        File dir = new File(activity.getFilesDir(), "notes");
        new File(dir, ".stfolder").mkdirs();
        new File(dir, ".stversions").mkdirs();
        // There are two conflict-named files. The one in the folder root is expected in the list;
        // the one under .stversions is not.
        Files.write(new File(dir, "a.sync-conflict-20240102-030405-ABCDEFG.txt").toPath(), new byte[1]);
        Files.write(new File(dir, ".stversions/b.sync-conflict-20240102-030405-ABCDEFG.txt").toPath(), new byte[1]);
        // The script writes its first argument to ran.txt, so the file's content shows how the
        // script was invoked.
        Files.write(new File(dir, ".stfolder/done.sh").toPath(), "echo \"$1\" > ran.txt\n".getBytes());
        // The per-folder preference key from ConfigFiles.getFolderKey is set to true and committed
        // synchronously before the folder is configured. With it set, the script is expected to
        // run.
        activity.preferences.edit().putBoolean(unnamed.ConfigFiles.getFolderKey("notes"), true).commit();
        AppHost.daemonRequest("PUT", "/rest/config/folders/notes", "{\"id\":\"notes\",\"label\":\"Notes\",\"path\":\""
                + dir.getAbsolutePath() + "\"}");
        AppHost.daemonRequest("POST", "/rest/db/scan?folder=notes", null);

        RestApi api = activity.getApi();
        assertTrue(AppHost.runUntil(() -> api.localCompletion.conflictFiles.containsKey("notes")));
        // Only the root-level conflict file appears, named relative to the folder, so the copy
        // under .stversions is left out.
        assertEquals("[a.sync-conflict-20240102-030405-ABCDEFG.txt]",
                java.util.Arrays.toString(api.localCompletion.conflictFiles.get("notes")));
        assertTrue(AppHost.runUntil(() -> new File(dir, "ran.txt").exists()));
        // The script received sync_complete as its first argument.
        assertEquals("sync_complete\n", new String(Files.readAllBytes(new File(dir, "ran.txt").toPath())));
        // The completion is also broadcast with exactly this action string and with the folder ID
        // in the folderId extra.
        assertTrue(AppHost.runUntil(() -> shadowOf(activity.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> ".ACTION_NOTIFY_FOLDER_SYNC_COMPLETE".equals(i.getAction()) && "notes".equals(i.getStringExtra("folderId")))));
    }

    @Test
    public void usageReportDialogShowsTheReportAndYesAcceptsIt() {
        MainActivity activity = AppHost.launchActive();
        // launchActive does not decline usage reporting, so the usage report dialog is expected to
        // appear on its own after start.
        assertTrue(AppHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String report = ((TextView) dialog.findViewById(R.id.example)).getText().toString();
        // The report is shown as JSON indented by two spaces with a numFolders field. The report
        // text doubles as the failure message.
        assertTrue(report, report.contains("\n  \"numFolders\": "));

        // Accepting should write urAccepted into the daemon's options. That value is polled
        // through GET /rest/config until it equals the api's urVersionMax.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.runUntil(() -> JsonParser.parseString(AppHost.daemonRequest("GET", "/rest/config", null))
                .getAsJsonObject().getAsJsonObject("options").get("urAccepted").getAsInt() == activity.getApi().urVersionMax));
    }

    @Test
    public void supportBundleIsWrittenToTheFile() {
        MainActivity activity = AppHost.launchActive();
        File file = new File(activity.getCacheDir(), "support.zip");
        // Holds the callback's result across threads; null means the callback has not run yet.
        AtomicReference<Boolean> success = new AtomicReference<>();
        activity.getApi().downloadSupportBundle(file, success::set);
        assertTrue(AppHost.runUntil(() -> success.get() != null));
        assertTrue(success.get());
        // The file must be larger than 22 bytes, which is the size of an empty ZIP archive holding
        // only its end-of-central-directory record.
        assertTrue(file.length() > 22);
    }

    @Test
    public void ratesComeFromTheBytesMovedBetweenTwoSamples() {
        MainActivity activity = AppHost.launchActive();
        RestApi api = activity.getApi();
        // Clearing the cached connections and the last update time makes the next sample the first
        // one, so it only sets the baseline.
        api.cachedConnections = java.util.Optional.empty();
        api.lastUpdateMillis = 0;
        new RestApiCallback2(api, (byte) 5).handleResult(
                "{\"total\":{\"inBytesTotal\":1000,\"outBytesTotal\":0},\"connections\":{}}");
        // Moving the last update time back 2000 ms makes the second sample look 2 s later without
        // waiting, so rates divide by about 2 s.
        api.lastUpdateMillis -= 2000;
        new RestApiCallback2(api, (byte) 5).handleResult(
                "{\"total\":{\"inBytesTotal\":9000,\"outBytesTotal\":2000},\"connections\":{\"" + LAPTOP + "\":{\"inBytesTotal\":4000}}}");
        Connections cached = api.cachedConnections.get();
        // 8000 bytes in 2 s are 32000 bits per second.
        assertTrue(Math.abs(cached.total.inBits - 32000) <= 200);
        // Out rate: 2000 bytes over 2 s is 1000 bytes per second, or 8000 bits per second. The
        // tolerances absorb the few milliseconds between adjusting lastUpdateMillis and the call.
        assertTrue(Math.abs(cached.total.outBits - 8000) <= 50);

        // A sample sooner than the minimum interval keeps the last rates rather than reporting none.
        new RestApiCallback2(api, (byte) 5).handleResult(
                "{\"total\":{\"inBytesTotal\":9500,\"outBytesTotal\":2000},\"connections\":{\"" + LAPTOP + "\":{\"inBytesTotal\":4500}}}");
        assertEquals(cached.total.inBits, api.cachedConnections.get().total.inBits);
        // LAPTOP was absent from the first sample, so its 4000 bytes in the second sample count
        // from zero. That gives 4000 bytes over 2 s, or 16000 bits per second, and the value is
        // kept through the early third sample.
        assertEquals(16000, api.deviceConnections.get(LAPTOP).inBits, 100);
    }
}
