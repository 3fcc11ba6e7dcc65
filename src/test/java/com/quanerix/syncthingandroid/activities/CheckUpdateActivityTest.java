/*
 * Exercises the update flow end to end. Each test starts the stubs/update-server process serving a
 * freshly built APK with a chosen versionCode, and points the update_server_url setting at it. It
 * then opens CheckUpdateActivity or MainActivity and drives the main looper with AppHost.runUntil
 * until the screen settles. Assertions check the version panel, the up-to-date message, the
 * install intent, the unknown-sources permission request or the failure message. tearDown ends the
 * server process and the app host, so no test inherits the previous one's process or request
 * queue.
 */
package com.quanerix.syncthingandroid.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;

import com.github.catfriend1.syncthingfork.R;
import com.quanerix.syncthingandroid.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.UpdateUtils;

/** The update check, download and install against the update-server stand-in (the app is version code 1). */
@RunWith(RobolectricTestRunner.class)
public class CheckUpdateActivityTest {

    /**
     * The update-server process of the current test; it stays null until serve starts one.
     */
    private Process server;

    @After
    public void tearDown() {
        // Runs after failing tests too; the null check covers a failure before serve started the
        // process.
        if (server != null) {
            server.destroy();
        }
        AppHost.stop();
    }

    /** Serves an APK with this versionCode from stubs/update-server, and points the setting at it. */
    private void serve(int versionCode, String... flags) throws Exception {
        // A new temporary directory per call keeps each test's manifest and APK apart.
        File dir = Files.createTempDirectory("update").toFile();
        File manifest = new File(dir, "AndroidManifest.xml");
        // A minimal manifest whose versionName is the code plus ".0", so versionCode 2 shows as
        // "2.0" in newVersionView.
        Files.write(manifest.toPath(), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
                + " package=\"com.github.catfriend1.syncthingfork\" android:versionCode=\"" + versionCode
                + "\" android:versionName=\"" + versionCode + ".0\" />").getBytes(StandardCharsets.UTF_8));
        File apk = new File(dir, "app.apk");
        // aapt packages the manifest alone into an APK; a non-zero exit fails the test here rather
        // than later at download.
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.getPath(), "-I",
                "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath()).inheritIO().start();
        assertEquals(0, aapt.waitFor());
        // The changelog has two lines, which the panel test expects as two rows; extra flags are
        // appended after it.
        List<String> command = new ArrayList<>(Arrays.asList(new File("stubs/update-server").getAbsolutePath(),
                "--apk", apk.getPath(), "--changelog", "- Faster start\n- Fixes"));
        command.addAll(Arrays.asList(flags));
        server = new ProcessBuilder(command).start();
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the setting is in place before the activity reads it
        // through UpdateUtils.init.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(UpdateUtils.PREF_SERVER, "http://" + line.substring(line.lastIndexOf(' ') + 1)).commit();
    }

    private CheckUpdateActivity open() {
        CheckUpdateActivity activity = Robolectric.buildActivity(CheckUpdateActivity.class).setup().get();
        // Waits for any of three end states: the version panel, the message button, or the
        // up-to-date text. runUntil returns false after 30 s without failing, so a timeout
        // surfaces in the assertions that follow.
        AppHost.runUntil(() -> activity.contentView.getVisibility() == View.VISIBLE
                || activity.messageButton.getVisibility() == View.VISIBLE
                || activity.messageView.getText().toString().equals(activity.getString(R.string.update_up_to_date)));
        return activity;
    }

    @Test
    public void newerVersionShowsTheVersionPanelWithTheChangelog() throws Exception {
        // The app is version code 1, so 2 counts as newer.
        serve(2);
        CheckUpdateActivity activity = open();

        assertEquals(View.VISIBLE, activity.contentView.getVisibility());
        assertEquals("2.0", activity.newVersionView.getText().toString());
        assertEquals("1.0", activity.currentVersionView.getText().toString());
        assertEquals(2, activity.changelogList.getChildCount());
    }

    @Test
    public void sameVersionIsUpToDate() throws Exception {
        // isUpdateAvailable needs a strictly greater code, so an equal code 1 is not offered.
        serve(1);
        CheckUpdateActivity activity = open();

        assertEquals(activity.getString(R.string.update_up_to_date), activity.messageView.getText().toString());
        assertEquals(View.GONE, activity.contentView.getVisibility());
    }

    @Test
    public void downloadWithMatchingSha256ReachesInstall() throws Exception {
        serve(2);
        CheckUpdateActivity activity = open();
        // With the permission granted, the download goes on to the installer instead of the
        // settings screen.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);

        activity.downloadButton.performClick();
        AppHost.runUntil(() -> !activity.downloading);

        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The cached file's name carries the served versionName, 2.0 here.
        assertTrue(new File(activity.getCacheDir(), "syncthing_update_2.0.apk").exists());
    }

    @Test
    public void downloadWithoutInstallPermissionAsksForIt() throws Exception {
        serve(2);
        CheckUpdateActivity activity = open();
        // Robolectric keeps this answer from an earlier test.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(false);

        activity.downloadButton.performClick();
        AppHost.runUntil(() -> !activity.downloading);

        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(activity.getString(R.string.update_install_permission_text), activity.messageView.getText().toString());
    }

    @Test
    public void downloadWithWrongSha256Fails() throws Exception {
        serve(2, "--wrong-sha256");
        CheckUpdateActivity activity = open();
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);

        activity.downloadButton.performClick();
        AppHost.runUntil(() -> !activity.downloading);

        assertEquals(activity.getString(R.string.update_download_failed), activity.messageView.getText().toString());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /**
     * The first shown AlertDialog whose title equals the text, or null, which lets runUntil poll
     * for it.
     */
    private static AlertDialog shownDialog(String title) {
        return (AlertDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog
                && shadowOf((AlertDialog) d).getTitle().toString().equals(title)).findFirst().orElse(null);
    }

    @Test
    public void mainActivityOffersANewerVersionAndInstallsItOnceAllowed() throws Exception {
        serve(2);
        MainActivity main = AppHost.launch();

        // MainActivity checks for updates on its own at launch and offers the newer version in a
        // dialog.
        String title = main.getString(R.string.update_available_title);
        assertTrue(AppHost.runUntil(() -> shownDialog(title) != null));
        shownDialog(title).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Without the install permission, the system screen that allows it opens first.
        assertTrue(AppHost.runUntil(() -> shadowOf(main).peekNextStartedActivityForResult() != null));
        IntentForResult allow = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, allow.intent.getAction());
        // The permission is set before the result is delivered, so the activity's result handling
        // finds it allowed and goes on to install.
        shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(main).receiveResult(allow.intent, Activity.RESULT_OK, null);

        // installApk uses startActivity, not startActivityForResult, so the install intent is read
        // with getNextStartedActivity.
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
