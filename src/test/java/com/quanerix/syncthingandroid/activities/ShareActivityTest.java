/*
 * Launches the app with its daemon active, adds a folder named "inbox" through the daemon's REST
 * config, and then drives the share screen with file URIs from the cache directory. The first
 * share sends two files, one of which has the same name as a file already in the folder, and
 * leaves the overwrite box unchecked. The second share sends that same file alone, with overwrite
 * checked. Each share is judged by the bytes in the folder's directory after the screen finishes,
 * and the first one also by its toast.
 */
package com.quanerix.syncthingandroid.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;

import com.github.catfriend1.syncthingfork.R;
import com.quanerix.syncthingandroid.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void sharedFilesAreCopiedIntoTheChosenFolderKeepingExistingOnesUnlessOverwriting() throws Exception {
        MainActivity main = AppHost.launchActive();
        File dir = new File(main.getFilesDir(), "inbox");
        // mkdirs creates both the inbox directory and its .stfolder subdirectory in one call, so
        // the later writes into dir have a place to land.
        new File(dir, ".stfolder").mkdirs();
        Files.write(new File(dir, "old.txt").toPath(), "kept".getBytes());
        AppHost.daemonRequest("PUT", "/rest/config/folders/inbox", "{\"id\":\"inbox\",\"label\":\"Inbox\",\"path\":\"" + dir.getAbsolutePath() + "\"}");
        // Waits until the app's own API knows the folder, so the share screen is not opened before
        // the folder exists on the app side.
        AppHost.runUntil(() -> main.getApi().getFolderById("inbox") != null);
        File shared = new File(main.getCacheDir(), "new.txt");
        Files.write(shared.toPath(), "new".getBytes());
        // Has the same name as the file already in the folder, which makes this share the
        // colliding one.
        File replacement = new File(main.getCacheDir(), "old.txt");
        Files.write(replacement.toPath(), "replaced".getBytes());

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, new Intent(Intent.ACTION_SEND_MULTIPLE)
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, new java.util.ArrayList<>(java.util.Arrays.asList(
                        Uri.fromFile(shared), Uri.fromFile(replacement))))).setup().get();
        // The save button is polled until it is enabled, because clicking it earlier would not
        // start the copy.
        assertTrue(AppHost.runUntil(() -> share.findViewById(R.id.save).isEnabled()));
        share.findViewById(R.id.save).performClick();

        assertTrue(AppHost.runUntil(share::isFinishing));
        assertArrayEquals("new".getBytes(), Files.readAllBytes(new File(dir, "new.txt").toPath()));
        assertArrayEquals("kept".getBytes(), Files.readAllBytes(new File(dir, "old.txt").toPath()));
        // Worked case: new.txt had no match and was copied (1), while old.txt matched an existing
        // file and was kept (1).
        assertEquals("Copied 1 file into Inbox; kept 1 existing.", ShadowToast.getTextOfLatestToast());

        ShareActivity again = Robolectric.buildActivity(ShareActivity.class, new Intent(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(replacement))).setup().get();
        assertTrue(AppHost.runUntil(() -> again.findViewById(R.id.save).isEnabled()));
        ((CheckBox) again.findViewById(R.id.overwrite)).setChecked(true);
        again.findViewById(R.id.save).performClick();
        assertTrue(AppHost.runUntil(again::isFinishing));
        assertArrayEquals("replaced".getBytes(), Files.readAllBytes(new File(dir, "old.txt").toPath()));
    }
}
