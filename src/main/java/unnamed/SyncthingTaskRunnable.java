/*
 * Runs one of several unrelated deferred jobs chosen by kind, with two operands cast per branch.
 * The jobs are: handing a file to a handler, delivering an update result, filling the
 * CheckUpdateActivity screen, reacting to a finished APK download, pre-creating a new folder's
 * marker files and saving the folder, offering an update dialog in MainActivity, and copying a
 * process's text output line by line. Branches that touch an activity first check that it is
 * neither finishing nor destroyed, because the runnable may execute after the screen has gone.
 * Branch 8 does its file work and saving before posting follow-up work through the Handler it was
 * given.
 */
package unnamed;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.documentfile.provider.DocumentFile;

import com.github.catfriend1.syncthingfork.R;
import com.journeyapps.barcodescanner.camera.CameraInstance;
import com.journeyapps.barcodescanner.camera.CameraParametersCallback;
import com.quanerix.syncthingandroid.activities.CheckUpdateActivity;
import com.quanerix.syncthingandroid.activities.FolderActivity;
import com.quanerix.syncthingandroid.activities.MainActivity;
import com.quanerix.syncthingandroid.model.Folder;
import com.quanerix.syncthingandroid.service.RestApi;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/* Runnable wrapper that dispatches multiple types of tasks across the app based on a marker byte. */
public final class SyncthingTaskRunnable implements Runnable {
    
    /**
     * Selects the branch in run(). first and second are cast to the types that branch expects, so
     * a mismatched pair throws ClassCastException when run() executes. Kinds 2, 3, 5, 6, 8, 9 and
     * 11 have a branch; any other kind does nothing.
     */
    public final byte kind;
    public final Object first;
    public final Object second;

    public SyncthingTaskRunnable(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                FileHandler handler = (FileHandler) first;
                File file = (File) second;
                handler.handle(file);
                return;
            }
            case 3: {
                ResultCallback callback = (ResultCallback) first;
                ResultHolder dispatcher = (ResultHolder) second;
                // The result is read from the holder only when this runnable runs, not when it is
                // created.
                UpdateInfo result = (UpdateInfo) dispatcher.value;
                callback.onResult(result);
                return;
            }
            case 5: {
                CheckUpdateActivity activity = (CheckUpdateActivity) first;
                UpdateInfo info = (UpdateInfo) second;
                int REQUEST_INSTALL = CheckUpdateActivity.REQUEST_INSTALL;
                // A closed activity gets no UI changes at all, so a late result is dropped
                // silently.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // A null info stands for a failed check: a retry message is shown with a
                    // DialogListener of kind 3. A check that found nothing newer shows a plain
                    // message with no listener.
                    if (info == null) {
                        activity.showMessage(activity.getString(R.string.check_update_retry), true, new DialogListener(activity, (byte) 3));
                    } else if (!UpdateUtils.isUpdateAvailable(info, activity)) {
                        activity.showMessage(activity.getString(R.string.update_up_to_date), false, null);
                    } else {
                        // The info is kept on the activity for the later download step, the
                        // downloading flag is cleared, and the progress view is swapped for the
                        // content view.
                        activity.updateInfo = info;
                        activity.downloading = false;
                        activity.checkingView.setVisibility(View.GONE);
                        activity.contentView.setVisibility(View.VISIBLE);

                        // If the package lookup throws or has no versionName, the current version
                        // stays "". The exception is swallowed so the rest of the screen still
                        // fills in.
                        String currentVersion = "";
                        try {
                            String pkgVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
                            if (pkgVersion != null) currentVersion = pkgVersion;
                        } catch (Exception ignored) {}
                        
                        activity.currentVersionView.setText(CheckUpdateActivity.formatText(currentVersion));
                        activity.newVersionView.setText(CheckUpdateActivity.formatText(info.versionName));
                        activity.metaView.setText(activity.getString(R.string.check_update_meta, info.versionCode));

                        String changelog = info.changelog;
                        // The list is emptied before rebuilding, so running this twice does not
                        // duplicate changelog rows.
                        activity.changelogList.removeAllViews();
                        if (changelog != null && !changelog.trim().isEmpty()) {
                            activity.changelogView.setVisibility(View.VISIBLE);
                            // Sizes are given in dp and scaled by display density, then rounded.
                            // At density 2.75 the dot is 13.75→14 px, the top margin 19.25→19, the
                            // end margin 27.5→28, the line spacing 5.5→6 and the padding 11.
                            float scale = activity.getResources().getDisplayMetrics().density;
                            int dotSize = Math.round(5.0f * scale);
                            int dotTopMargin = Math.round(7.0f * scale);
                            int dotEndMargin = Math.round(10.0f * scale);
                            int spacing = Math.round(2.0f * scale);
                            int itemPadding = Math.round(4.0f * scale);

                            // Each line is trimmed, a leading "- " bullet is removed and the rest
                            // trimmed again, and lines left empty are skipped. For example, "  -
                            // Fix crash " becomes "Fix crash".
                            String[] lines = changelog.split("\n");
                            for (String line : lines) {
                                String text = line.trim();
                                if (text.startsWith("- ")) text = text.substring(2).trim();
                                if (text.isEmpty()) continue;

                                LinearLayout row = new LinearLayout(activity);
                                row.setOrientation(LinearLayout.HORIZONTAL);
                                row.setPadding(0, itemPadding, 0, itemPadding);

                                View dot = new View(activity);
                                dot.setBackgroundResource(R.drawable.bg_dot_accent);
                                LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dotSize, dotSize);
                                dotParams.topMargin = dotTopMargin;
                                dotParams.setMarginEnd(dotEndMargin);
                                row.addView(dot, dotParams);

                                TextView textView = new TextView(activity);
                                textView.setText(text);
                                textView.setTextSize(13.5f);
                                textView.setTextColor(activity.getColor(R.color.sm_ink));
                                textView.setLineSpacing(spacing, 1.0f);

                                // A width of 0 with weight 1 lets the text take all the row width
                                // left after the dot, so long entries wrap beside it.
                                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                                row.addView(textView, textParams);
                                activity.changelogList.addView(row);
                            }
                        } else {
                            activity.changelogView.setVisibility(View.GONE);
                        }

                        // The button is restored to its enabled, fully opaque state with the
                        // download label once an update is on screen.
                        activity.downloadButton.setEnabled(true);
                        activity.downloadButton.setAlpha(1.0f);
                        activity.downloadButton.setText(R.string.update_download);
                    }
                }
                return;
            }
            case 6: {
                CheckUpdateActivity activity = (CheckUpdateActivity) first;
                File file = (File) second;
                int REQUEST_INSTALL = CheckUpdateActivity.REQUEST_INSTALL;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // The downloading flag is cleared and the button re-enabled before the outcome
                    // is examined, so all three outcomes below leave the button usable.
                    activity.downloading = false;
                    activity.downloadButton.setEnabled(true);
                    activity.downloadButton.setAlpha(1.0f);

                    // A null file stands for a failed download. A retry message is shown with a
                    // DialogListener of kind 4.
                    if (file == null) {
                        activity.showMessage(activity.getString(R.string.update_download_failed), true, new DialogListener(activity, (byte) 4));
                    } else if (!UpdateUtils.canInstallPackages(activity)) {
                        // Without install permission, the downloaded file is kept in apkFile and
                        // the permission is requested after the explanation is shown.
                        activity.apkFile = file;
                        activity.showMessage(activity.getString(R.string.update_install_permission_text), true, new DialogListener(activity, (byte) 1));
                        UpdateUtils.requestInstallPermission(activity);
                    } else {
                        // With permission in hand, the progress view is hidden and installation
                        // starts straight away.
                        activity.checkingView.setVisibility(View.GONE);
                        UpdateUtils.installApk(activity, file);
                    }
                }
                return;
            }
            case 8: {
                FolderActivity activity = (FolderActivity) first;
                Handler handler = (Handler) second;
                int MODIFY_FOLDER_PREF_ID = FolderActivity.MODIFY_FOLDER_PREF_ID;
                
                Uri uriFolderRoot = activity.rootUri;
                String uriFolderDoNotDeletePath = activity.folder.path;
                // The marker directory name is read from the markerName of a newly built Folder.
                String DOT_SYNCTHING_TEMP = new Folder().markerName;
                // For a folder path "/data/Music", these paths are "/data/Music/<marker>",
                // "/data/Music/<marker>/DO_NOT_DELETE", "/data/Music/.stversions" and
                // "/data/Music/.stversions/.nomedia".
                Object newRootUri = uriFolderDoNotDeletePath + File.separator + DOT_SYNCTHING_TEMP;
                String str = File.separator;
                String uriFolderDoNotDelete = (String) newRootUri;
                String sb = str;
                String uriFolderDoNotDelete2 = uriFolderDoNotDeletePath + str + DOT_SYNCTHING_TEMP + sb + "DO_NOT_DELETE";
                String dotStVersions = uriFolderDoNotDeletePath + str + ".stversions";
                String dotStVersionsNoMedia = dotStVersions + str + ".nomedia";

                // With no tree Uri, the folder path is used directly as a filesystem path.
                if (uriFolderRoot == null) {
                    Log.w("FolderActivity", "preCreateFolderStruct: uriFolderRoot == null. Using absolute path.");
                    try {
                        new File(uriFolderDoNotDelete).mkdirs();
                        // createNewFile returns false when the file already exists, so the text is
                        // written only into a newly created file and existing content is left
                        // alone.
                        boolean created = new File(uriFolderDoNotDelete2).createNewFile();
                        if (created) {
                            FileWriter writer = new FileWriter(uriFolderDoNotDelete2);
                            writer.write("DO_NOT_DELETE");
                            writer.close();
                        }
                        new File(dotStVersions).mkdirs();
                        new File(dotStVersionsNoMedia).createNewFile();
                    } catch (Exception e) {
                        Log.e("FolderActivity", "preCreateFolderStruct: Failed to create using absolute path.", e);
                    }
                } else {
                    // The tree document id is used unless the Uri also names a specific document,
                    // in which case that document's id takes precedence.
                    String documentId = DocumentsContract.getTreeDocumentId(uriFolderRoot);
                    if (DocumentsContract.isDocumentUri(activity, uriFolderRoot)) {
                        documentId = DocumentsContract.getDocumentId(uriFolderRoot);
                    }
                    // Without an id the branch returns early, which also skips saving the folder
                    // and posting the follow-up runnable.
                    if (documentId == null) {
                        Log.e("FolderActivity", "Could not get document ID from Uri: " + uriFolderRoot);
                        return;
                    }
                    Uri dirUri = DocumentsContract.buildDocumentUriUsingTree(uriFolderRoot, documentId);
                    if (dirUri == null) {
                        // This exception escapes run, so the folder is not saved on this path.
                        throw new NullPointerException("Failed to build documentUri from a tree: " + uriFolderRoot);
                    }

                    // On this path, files are written only into subdirectories that findFile
                    // locates; missing ones are not created.
                    DocumentFile holder = DocumentFile.fromTreeUri(activity, dirUri);
                    DocumentFile syncthingDir = holder.findFile(DOT_SYNCTHING_TEMP);
                    if (syncthingDir != null) {
                        FileUtils.createFile(activity, syncthingDir, "DO_NOT_DELETE.txt", "DO_NOT_DELETE");
                    }
                    DocumentFile stversionsDir = holder.findFile(".stversions");
                    if (stversionsDir != null) {
                        FileUtils.createFile(activity, stversionsDir, ".nomedia", "");
                    }
                }
                
                TaggedWrapper controller = activity.controller;
                RestApi service = activity.getApi();
                Folder folder = activity.folder;
                // If the REST API is absent or its config is not loaded, the folder controller's
                // list is cleared, given just this folder and saved. Otherwise the folder is
                // appended to the live config and saved while holding service.lock.
                if (service == null || !service.isConfigLoaded()) {
                    FolderController fc = (FolderController) controller.target;
                    fc.clear();
                    fc.add(folder);
                    ((FolderController) controller.target).save();
                } else {
                    synchronized (service.lock) {
                        service.config.folders.add(folder);
                        service.saveConfig();
                    }
                }
                // The follow-up runs only after the folder has been saved, as a TaggedRunnable of
                // kind 10 on the supplied Handler.
                handler.post(new TaggedRunnable(activity, (byte) 10));
                return;
            }
            case 9: {
                MainActivity activity = (MainActivity) first;
                UpdateInfo info = (UpdateInfo) second;
                int UPDATE_REQUEST_NOTIFICATION = MainActivity.REQUEST_CODE;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // A null changelog is replaced with "" before being formatted into the dialog
                    // text.
                    String changelog = info.changelog;
                    if (changelog == null) changelog = "";
                    
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(R.string.update_available_title);
                    String msg = activity.getString(R.string.update_available_text, new Object[]{info.versionName, changelog});
                    builder.setMessage(msg);
                    // The positive button hands the update info to DownloadClickListener. The
                    // negative button has no listener, so it only dismisses the dialog.
                    builder.setPositiveButton(R.string.update_download, new DownloadClickListener(activity, info, (byte) 1));
                    builder.setNegativeButton(R.string.update_later, null);
                    builder.show();
                }
                return;
            }
            case 11: {
                SyncthingProcess process = (SyncthingProcess) first;
                InputStream input = (InputStream) second;
                BufferedReader reader = null;
                try {
                    // readLine strips the line terminator, so each line is re-terminated with '\n'
                    // before being written to the process output in Encodings.CHARSET.
                    reader = new BufferedReader(new InputStreamReader(input, Encodings.CHARSET));
                    while (true) {
                        String line = reader.readLine();
                        if (line == null) break;
                        String msg = line + '\n';
                        Coroutines.writeString(msg, process.output, Encodings.CHARSET);
                    }
                } catch (IOException e) {
                    Log.w("SyncthingRunnable", "Failed to read Syncthing's command line output", e);
                }
                try {
                    if (reader != null) {
                        // Closing the BufferedReader also closes the wrapped InputStreamReader and
                        // the input stream.
                        reader.close();
                    }
                } catch (IOException e2) {
                    Log.w("SyncthingRunnable", "log: Failed to close bufferedReader", e2);
                }
                return;
            }
        }
    }
}
