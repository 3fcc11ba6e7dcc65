package com.quanerix.syncthingandroid.recentchanges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.format.DateUtils;

import com.github.catfriend1.syncthingfork.R;
import com.quanerix.syncthingandroid.AppHost;
import com.quanerix.syncthingandroid.ComposeTree;
import com.quanerix.syncthingandroid.activities.MainActivity;
import com.quanerix.syncthingandroid.model.Folder;
import com.quanerix.syncthingandroid.service.RestApi;
import com.quanerix.syncthingandroid.service.SyncthingService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import unnamed.RecentChange;

/** The recent-changes screen over the stand-in's disk events of a folder it watches. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class RecentChangesActivityTest {

    /**
     * Set by startWithFolder and used by the tests that follow it to create and delete files.
     */
    private File dir;

    @After
    public void tearDown() {
        AppHost.stop();
    }

    /** Lets the stand-in's folder watcher (a scan each 2 s) see the last change. */
    private static void waitForScan() {
        // 2500 ms is longer than the 2 s scan period. Polling the wall clock through runUntil
        // keeps the app running while the test waits.
        long end = System.currentTimeMillis() + 2500;
        AppHost.runUntil(() -> System.currentTimeMillis() > end);
    }

    /** Starts the app with folder "photos" (label Photos) on a new directory, scanned once. */
    private MainActivity startWithFolder() throws IOException {
        MainActivity main = AppHost.launch();
        assertTrue(AppHost.runUntil(() -> main.service.currentState == SyncthingService.STATE_ACTIVE));
        dir = Files.createTempDirectory("photos").toFile();
        // mkdir returns false if the directory already exists, so the assertion also catches a
        // reused directory.
        assertTrue(new File(dir, ".stfolder").mkdir());
        Folder folder = new Folder();
        folder.id = "photos";
        folder.label = "Photos";
        folder.path = dir.getPath();
        folder.type = "sendreceive";
        folder.devices = new ArrayList<>();
        RestApi api = main.service.api;
        // The folder is added and saved while holding the API's lock, so the change is not made
        // while another holder of that lock is in the middle of its own work.
        synchronized (api.lock) {
            api.config.folders.add(folder);
            api.saveConfig();
        }
        // The first scan runs before any test file is written, so the test's changes show up as
        // new events.
        waitForScan();
        return main;
    }

    private static RecentChangesActivity open() {
        RecentChangesActivity activity = Robolectric.buildActivity(RecentChangesActivity.class).setup().get();
        // Waits until loading is false, so the texts are read from the finished list.
        assertTrue(AppHost.runUntil(() -> !activity.getLoadingState().getValue()));
        return activity;
    }

    private static List<String> texts(RecentChangesActivity activity) {
        return new ComposeTree(activity.getWindow().getDecorView()).texts();
    }

    @Test
    public void listsTheChangesThatStand() throws IOException {
        startWithFolder();
        Files.write(new File(dir, "a.txt").toPath(), new byte[] {1});
        Files.write(new File(dir, "b.txt").toPath(), new byte[] {2});
        assertTrue(new File(dir, "d").mkdir());
        Files.write(new File(dir, "d/c.txt").toPath(), new byte[] {3});
        waitForScan();
        // Three scans split the history: the files are created, then b.txt and d/c.txt are
        // deleted, and then d is deleted.
        assertTrue(new File(dir, "b.txt").delete());
        assertTrue(new File(dir, "d/c.txt").delete());
        waitForScan();
        assertTrue(new File(dir, "d").delete());
        waitForScan();

        RecentChangesActivity activity = open();
        List<String> texts = texts(activity);
        assertTrue(texts.toString(), texts.contains("a.txt"));
        assertTrue(texts.toString(), texts.contains("b.txt"));
        // c.txt was created and then removed together with its directory, so it must not be
        // listed. b.txt must be listed even though it is deleted.
        assertFalse(texts.toString(), texts.contains("c.txt"));
        assertTrue(texts.toString(), texts.contains("[Photos]/"));
        RecentChange added = null;
        for (Object change : activity.getChangesState().getValue()) {
            if (((RecentChange) change).filename.equals("a.txt")) {
                added = (RecentChange) change;
            }
        }
        // Formats the time with the same flags as the expected line, so the strings match exactly.
        String time = DateUtils.formatDateTime(activity, added.timeMillis,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
        String device = activity.getString(R.string.this_device);
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.change_added) + " · " + device + " · " + time));
        String deleted = activity.getString(R.string.change_deleted) + " · " + device + " · ";
        // Only the prefix of the deleted line is checked, because b.txt's own time is not looked
        // up.
        assertTrue(texts.toString(), texts.stream().anyMatch(text -> text.startsWith(deleted)));
    }

    @Test
    public void aClickedFileOpensInAnAppOrTheToastSaysNoneCan() throws IOException {
        startWithFolder();
        Files.write(new File(dir, "a.txt").toPath(), new byte[] {1});
        Files.write(new File(dir, "app.apk").toPath(), new byte[] {2});
        waitForScan();
        RecentChangesActivity activity = open();
        ComposeTree tree = new ComposeTree(activity.getWindow().getDecorView());

        tree.click("a.txt");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The file is shared as a content URI under the app's ".provider" authority, with read
        // permission granted to whichever app receives it.
        assertEquals("content", view.getData().getScheme());
        assertEquals(activity.getPackageName() + ".provider", view.getData().getAuthority());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        tree.click("app.apk");
        // An .apk file is handed to the installer instead of a viewer.
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, shadowOf(activity).getNextStartedActivity().getAction());

        // No app on the device handles the file, nor the chooser.
        shadowOf(activity.getApplication()).checkActivities(true);
        tree.click("a.txt");
        assertEquals(activity.getString(R.string.open_file_no_compatible_app), ShadowToast.getTextOfLatestToast());
    }
}
