/*
 * Runs the update screen. onCreate binds the views and starts a check at once: it hides the
 * content, shows a checking message and, when UpdateUtils.init fails, stops at a retry message.
 * Otherwise the check runs on a background thread, and its callback hands the result to a
 * SyncthingTaskRunnable. download() runs UpdateDownloadTask on another thread, writes its
 * percentages into the button text and hands the finished file to a second SyncthingTaskRunnable.
 * onActivityResult completes an install that had to wait for the install permission, using the
 * kept apkFile.
 */
package com.quanerix.syncthingandroid.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.github.catfriend1.syncthingfork.R;

import java.io.File;

import unnamed.DialogListener;
import unnamed.SyncthingTaskRunnable;
import unnamed.TaggedRunnable;
import unnamed.UpdateDownloadTask;
import unnamed.UpdateInfo;
import unnamed.UpdateUtils;

/**
 * Checks the update server for a newer version (TaggedRunnable 6, shown by SyncthingTaskRunnable
 * 5), downloads it (UpdateDownloadTask) and installs it (SyncthingTaskRunnable 6).
 */
public class CheckUpdateActivity extends ComponentActivity {

    /**
     * onActivityResult matches this code. MainActivity reuses it for its own install path, so both
     * screens depend on the same value.
     */
    public static final int REQUEST_INSTALL = 3461;

    public UpdateInfo updateInfo;
    /**
     * Set when a download starts. While it is true, download() returns at once, so repeated taps
     * cannot start a second download.
     */
    public boolean downloading;
    /** Kept while the install permission is asked for. */
    public File apkFile;
    public View checkingView;
    public TextView messageView;
    public Button messageButton;
    public View contentView;
    public TextView currentVersionView;
    public TextView newVersionView;
    public TextView metaView;
    public View changelogView;
    public LinearLayout changelogList;
    public Button downloadButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_update);
        checkingView = findViewById(R.id.checkingView);
        messageView = findViewById(R.id.messageView);
        messageButton = findViewById(R.id.messageButton);
        contentView = findViewById(R.id.contentView);
        currentVersionView = findViewById(R.id.currentVersion);
        newVersionView = findViewById(R.id.newVersion);
        metaView = findViewById(R.id.updateMeta);
        changelogView = findViewById(R.id.changelogView);
        changelogList = findViewById(R.id.changelogList);
        downloadButton = findViewById(R.id.downloadButton);
        downloadButton.setOnClickListener(v -> download());
        checkForUpdate();
    }

    /**
     * A null or empty version shows as a dash: "" gives "—", and "1.2" is returned unchanged.
     */
    public static String formatText(String version) {
        return TextUtils.isEmpty(version) ? "—" : version;
    }

    public void checkForUpdate() {
        // Hidden first so the last result is not shown while a new check runs.
        contentView.setVisibility(View.GONE);
        showMessage(getString(R.string.check_update_checking), false, null);
        // When init reports false, no thread is started and the screen waits on the message with
        // its button.
        if (!UpdateUtils.init(this)) {
            showMessage(getString(R.string.check_update_retry), true, new DialogListener(this, (byte) 3));
            return;
        }
        // The check runs off the main thread. Its callback builds a SyncthingTaskRunnable tagged 5
        // and calls run() directly, on whatever thread invokes the callback.
        new Thread(new TaggedRunnable((unnamed.ResultCallback) info ->
                new SyncthingTaskRunnable(this, info, (byte) 5).run(), (byte) 6)).start();
    }

    public void download() {
        // Does nothing before a result is known or while a download is already under way.
        if (updateInfo == null || downloading) {
            return;
        }
        downloading = true;
        // The button is disabled and dimmed to half opacity, and its text then shows the progress.
        downloadButton.setEnabled(false);
        downloadButton.setAlpha(0.5f);
        // Each percent is written into the button's text. The finished file goes to a
        // SyncthingTaskRunnable tagged 6, which is run on the callback's thread.
        new Thread(new UpdateDownloadTask(updateInfo, this,
                (unnamed.ProgressListener) percent -> downloadButton.setText(getString(R.string.update_downloading, percent)),
                (unnamed.FileHandler) file -> new SyncthingTaskRunnable(this, file, (byte) 6).run(), (byte) 2)).start();
    }

    /** Shows text in place of the check's progress, with an action button when button is set. */
    public void showMessage(String text, boolean button, DialogListener listener) {
        // Made visible again, since the install path below hides it.
        checkingView.setVisibility(View.VISIBLE);
        messageView.setText(text);
        messageButton.setVisibility(button ? View.VISIBLE : View.GONE);
        // Set even when the button is hidden, so passing null removes any listener left from an
        // earlier message.
        messageButton.setOnClickListener(listener);
    }

    /** Back from the install permission screen: installs the kept file once allowed. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three must hold: the request is this screen's, a file was kept, and installing is
        // now allowed. If the user returns without granting the permission, nothing changes.
        if (requestCode == REQUEST_INSTALL && apkFile != null && UpdateUtils.canInstallPackages(this)) {
            checkingView.setVisibility(View.GONE);
            UpdateUtils.installApk(this, apkFile);
        }
    }
}
