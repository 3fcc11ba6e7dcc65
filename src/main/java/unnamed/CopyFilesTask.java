/*
 * Copies files that were shared to the app into a destination folder on a background thread, then
 * reports the outcome and closes the sharing activity. onPreExecute shows a progress dialog,
 * doInBackground copies each entry of fileMap and fills copiedCount and skippedCount, and
 * onPostExecute reads those counts to build the message. The task holds the activity only weakly
 * and each callback checks that it still exists before touching it. The boolean passed from
 * doInBackground to onPostExecute is true when any entry failed.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.github.catfriend1.syncthingfork.R;
import com.quanerix.syncthingandroid.activities.ShareActivity;
import com.quanerix.syncthingandroid.model.Folder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class CopyFilesTask extends AsyncTask {
    /**
     * Weak, so the running task does not keep a closed activity in memory; get() may return null
     * at any callback.
     */
    public final WeakReference activityRef;
    /**
     * Written only by doInBackground and read by onPostExecute, which AsyncTask runs after the
     * background step has returned.
     */
    public int copiedCount;
    public final File destDir;
    /**
     * Keys are source Uris opened through the content resolver; values are file names taken
     * relative to destDir.
     */
    public final HashMap fileMap;
    public final Folder folder;
    /**
     * When false, a target that already exists as a regular file is left alone and counted in
     * skippedCount.
     */
    public final boolean overwrite;
    public ProgressDialog progressDialog;
    public int skippedCount;

    public CopyFilesTask(ShareActivity shareActivity, HashMap hashMap, Folder folder, File file, boolean z) {
        this.copiedCount = 0;
        this.skippedCount = 0;
        this.activityRef = new WeakReference<>(shareActivity);
        this.fileMap = hashMap;
        this.folder = folder;
        this.destDir = file;
        this.overwrite = z;
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        Set<StandardOpenOption> optionSet;
        // If the activity is gone there is no content resolver to read from, so the task cancels
        // itself; AsyncTask then calls onCancelled rather than onPostExecute, so no message is
        // shown.
        ShareActivity shareActivity = (ShareActivity) this.activityRef.get();
        if (shareActivity == null || shareActivity.isFinishing()) {
            cancel(true);
            return Boolean.TRUE;
        }
        // Becomes true on any failed entry and stays true; skipped entries do not set it. The loop
        // carries on after a failure, so other entries are still copied.
        boolean z = false;
        for (Map.Entry entry : (Set<Map.Entry>) this.fileMap.entrySet()) {
            InputStream inputStream = null;
            try {
                File file = new File(this.destDir, (String) entry.getValue());
                // Rejects names that resolve outside destDir, such as ones holding "..", before
                // anything is opened; the entry counts as a failure, not a skip.
                if (!isInsideFolder(this.destDir, file)) {
                    Log.e("ShareActivity", String.format("Target file \"%s\" lies outside of the destination folder", entry.getValue()));
                    z = true;
                    continue;
                }
                // existing files are kept unless overwriting was requested
                if (file.isFile() && !this.overwrite) {
                    this.skippedCount++;
                    continue;
                }
                // Opened before the output file, so a missing source leaves the target untouched.
                inputStream = shareActivity.getContentResolver().openInputStream((Uri) entry.getKey());
                // The option set is built from an empty array, so APPEND is absent and the output
                // opens without append, replacing any existing content from its start.
                StandardOpenOption[] writeModes = new StandardOpenOption[0];
                if (writeModes.length == 0) {
                    optionSet = Collections.emptySet();
                } else if (writeModes.length != 1) {
                    optionSet = new HashSet<>(Arrays.asList(writeModes));
                } else {
                    StandardOpenOption writeMode = writeModes[0];
                    optionSet = Collections.singleton(writeMode);
                }
                Objects.requireNonNull(inputStream);
                // try-with-resources closes the output stream even when a read or write throws;
                // the input stream is closed separately in the finally block.
                try (OutputStream fileOutputStream = new FileOutputStream(file, optionSet.contains(StandardOpenOption.APPEND))) {
                    // Copies in 8192-byte chunks until read returns -1 at end of stream, writing
                    // only the bytes actually read in each pass.
                    byte[] buffer = new byte[8192];
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                    }
                }
                this.copiedCount++;
            } catch (FileNotFoundException e2) {
                Log.e("ShareActivity", String.format("Can't find input file \"%s\" to copy", entry.getKey()), e2);
                z = true;
            } catch (IOException e4) {
                Log.e("ShareActivity", String.format("IO exception during file \"%s\" sharing", entry.getKey()), e4);
                z = true;
            } finally {
                // Runs on every path, including skips and failures; an error while closing is only
                // logged and does not mark the entry as failed.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e5) {
                        Log.w("ShareActivity", "Exception on input/output stream close", e5);
                    }
                }
            }
        }
        return Boolean.valueOf(z);
    }

    /**
     * Compares canonical paths, which resolve "." and ".." segments and symbolic links. A
     * separator is added to the base so that a sibling with a shared prefix is rejected: for base
     * /a/b, /a/b/c passes but /a/bc fails. The directory itself also fails, since /a/b does not
     * start with /a/b/.
     */
    private static boolean isInsideFolder(File dir, File file) throws IOException {
        String base = new File(dir, "").getCanonicalPath();
        String path = file.getCanonicalPath();
        return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    @Override
    public final void onPostExecute(Object obj) {
        Boolean bool = (Boolean) obj;
        // The activity may have closed while the copy ran; then nothing is shown or finished.
        ShareActivity shareActivity = (ShareActivity) this.activityRef.get();
        if (shareActivity == null || shareActivity.isFinishing()) {
            return;
        }
        UiUtils.dismissDialog(this.progressDialog, shareActivity);
        // False means every entry was copied or skipped without error.
        if (!bool.booleanValue()) {
            String quantityString;
            // copiedCount selects the plural form and is also the first format argument;
            // skippedCount is passed only in the partial variant. For example, 3 copied and 1
            // skipped uses the partial message with 3, the folder label and 1.
            if (this.skippedCount > 0) {
                Resources resources = shareActivity.getResources();
                quantityString = resources.getQuantityString(R.plurals.copy_success_partially, this.copiedCount, Integer.valueOf(this.copiedCount), this.folder.label, Integer.valueOf(this.skippedCount));
            } else {
                Resources resources = shareActivity.getResources();
                quantityString = resources.getQuantityString(R.plurals.copy_success, this.copiedCount, Integer.valueOf(this.copiedCount), this.folder.label);
            }
            // Duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(shareActivity, quantityString, 1).show();
            int activityToken = ShareActivity.classTag;
            // Only when the time-schedule preference is on does the app broadcast a sync trigger
            // that asks for an active time window to begin, so the newly copied files can be
            // picked up.
            if (shareActivity.preferences.getBoolean("run_on_time_schedule", false)) {
                if (shareActivity.verboseLog) {
                    Log.v("ShareActivity", "prefRunOnTimeSchedule=true, notifying RunConditionMonitor via intent");
                }
                LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(shareActivity);
                Intent intent = new Intent(".service.RunConditionMonitor.ACTION_SYNC_TRIGGER_FIRED");
                intent.putExtra(".service.RunConditionMonitor.BEGIN_ACTIVE_TIME_WINDOW", true);
                broadcaster.sendBroadcast(intent);
            }
            // The activity is finished on success and on failure alike.
            shareActivity.finish();
            return;
        }
        // Duration 0 is Toast.LENGTH_SHORT; the failure message does not report counts.
        Toast.makeText(shareActivity, shareActivity.getString(R.string.copy_exception), 0).show();
        shareActivity.finish();
    }

    @Override
    public final void onPreExecute() {
        ShareActivity shareActivity = (ShareActivity) this.activityRef.get();
        // Runs on the main thread before doInBackground; the dialog is indeterminate with no title
        // and is dismissed in onPostExecute.
        this.progressDialog = ProgressDialog.show(shareActivity, null, shareActivity.getString(R.string.copy_progress), true);
    }
}
