/*
 * Handles both steps of an app update for MainActivity. onResult schedules a prompt on the UI
 * thread when an update exists and UpdateUtils.shouldShowUpdate approves it; handle acts on the
 * downloaded APK. A null file shows a failure toast; otherwise the APK is installed at once if the
 * app may install packages, or kept on the activity while install permission is requested.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.github.catfriend1.syncthingfork.R;
import com.quanerix.syncthingandroid.activities.MainActivity;

import java.io.File;

public final class UpdateDownloadCallback implements FileHandler, ResultCallback {
    public final MainActivity activity;

    public UpdateDownloadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(File file) {
        int requestCode = MainActivity.REQUEST_CODE;
        MainActivity mainActivity = this.activity;
        if (file == null) {
            // 1 is Toast.LENGTH_LONG.
            Toast.makeText(mainActivity, R.string.update_download_failed, 1).show();
        } else if (!UpdateUtils.canInstallPackages(mainActivity)) {
            // Kept until the user allowed installing (MainActivity.onActivityResult).
            mainActivity.apkFile = file;
            UpdateUtils.requestInstallPermission(mainActivity);
        } else {
            UpdateUtils.installApk(mainActivity, file);
        }
    }

    @Override
    public void onResult(UpdateInfo updateInfo) {
        int requestCode = MainActivity.REQUEST_CODE;
        if (updateInfo != null) {
            Activity mainActivity = this.activity;
            // A finishing or destroyed activity gets no prompt.
            if (!mainActivity.isFinishing() && !mainActivity.isDestroyed() && UpdateUtils.shouldShowUpdate(updateInfo, mainActivity)) {
                // runOnUiThread moves the prompt to the UI thread, whichever thread delivers the
                // result.
                mainActivity.runOnUiThread(new SyncthingTaskRunnable(mainActivity, updateInfo, (byte) 9));
            }
        }
    }
}
