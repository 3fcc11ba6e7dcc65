/*
 * Handles clicks on a folder settings screen by launching a screen chosen by the mode byte given
 * at construction, each through startActivityForResult on the shared FolderActivity with its own
 * request code. Mode 0 opens the built-in folder picker at the folder's current path, mode 1 opens
 * the system document tree picker at a computed starting location, modes 2 to 5 open the sync
 * conditions, folder type, pull order and versioning dialogs with the folder's current settings,
 * and any other value opens device creation. Results return to the activity under those request
 * codes.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.github.catfriend1.syncthingfork.R;
import com.quanerix.syncthingandroid.activities.DeviceActivity;
import com.quanerix.syncthingandroid.activities.FolderActivity;
import com.quanerix.syncthingandroid.activities.FolderPickerActivity;
import com.quanerix.syncthingandroid.activities.FolderTypeDialogActivity;
import com.quanerix.syncthingandroid.activities.PullOrderDialogActivity;
import com.quanerix.syncthingandroid.activities.SyncConditionsActivity;
import com.quanerix.syncthingandroid.activities.VersioningDialogActivity;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class FolderClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; values outside 0 to 5 fall to the default branch, which opens
     * device creation.
     */
    public final byte mode;
    public final FolderActivity activity;

    public FolderClickListener(FolderActivity activity, byte mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FolderActivity folderActivity;
        switch (this.mode)
        {
            case 1:
                folderActivity = this.activity;
                int pathInit = FolderActivity.initMarker;
                // ACTION_OPEN_DOCUMENT_TREE lets the user choose a directory; its result arrives
                // with request code 3459.
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                Uri initialUri = null;

                // Determine INITIAL_URI.
                try {
                    // A starting location is attempted only when the app's private external files
                    // directory is known; any exception while building it is logged and leaves no
                    // starting URI.
                    File privateExternalFileDir = FileUtils.getPrivateExternalDir(folderActivity, null);
                    if (privateExternalFileDir == null) {
                        Log.w("FileUtils", "Could not determine app's private files directory on external storage.");
                    } else {
                        // Extract the volumeId from the absolute path to this directory.
                        String absPath = privateExternalFileDir.getAbsolutePath();
                        String[] pathSegments = absPath.split("/");
                        // An absolute path begins with '/', so splitting yields an empty first
                        // segment; at least three segments are required before a starting URI is
                        // built, otherwise the path is logged.
                        if (pathSegments.length >= 3) {
                            String volumeId = pathSegments[2];
                            initialUri = Uri.parse(
                                "content://com.android.externalstorage.documents/document/primary%3AAndroid%2Fmedia%2F" + activity.getPackageName()
                            );
                        } else {
                            Log.w("FileUtils", "Could not extract volumeId from app's private files path '" + absPath + "'");
                        }
                    }
                } catch (Exception ex) {
                    Log.w("FileUtils", "getExternalFilesDirUri exception", ex);
                }

                // Check if INITIAL_URI is a valid path.
                String fullDocumentUriPath = initialUri == null ? null : FileUtils.getPathFromTreeUri(folderActivity, DocumentsContract.buildTreeDocumentUri(
                    initialUri.getAuthority(),
                    DocumentsContract.getDocumentId(initialUri)
                ));
                // The candidate URI is turned into a tree document URI and resolved to a
                // filesystem path; a null path or one that does not exist triggers the fallback to
                // the primary storage root, checked the same way.
                if (fullDocumentUriPath == null || !new File(fullDocumentUriPath).exists()) {
                    String emulatedExternalStorageDirUriString = "content://com.android.externalstorage.documents/document/primary%3A";
                    initialUri = Uri.parse(emulatedExternalStorageDirUriString);
                    String emulatedExternalStorageDirUriPath = FileUtils.getPathFromTreeUri(folderActivity, DocumentsContract.buildTreeDocumentUri(
                        initialUri.getAuthority(),
                        DocumentsContract.getDocumentId(initialUri)
                    ));
                    if (emulatedExternalStorageDirUriPath == null || !new File(emulatedExternalStorageDirUriPath).exists()) {
                        // Give up. Use the default root by not specifying any INITIAL_URI.
                        initialUri = null;
                    }
                }

                if (initialUri != null) {
                    Log.v("FolderActivity", "onPathViewClick: INITIAL_URI = " + initialUri);
                    intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, initialUri);
                }
                // The picker is limited to local content and asked to show advanced storage roots.
                intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                intent.putExtra(
                    "android.content.extra.SHOW_ADVANCED",
                    true);
                try {
                    folderActivity.startActivityForResult(intent, 3459);
                } catch (ActivityNotFoundException ex) {
                    // Fall back to use our built-in FolderPickerActivity.
                    Log.e("FolderActivity", "onPathViewClick exception, falling back to built-in FolderPickerActivity.", ex);
                    Intent ii = FolderPickerActivity.createIntent(folderActivity, folderActivity.folder.path, null);
                    // Request code 234 is shared with mode 0, so both routes to the built-in
                    // picker report results under the same code.
                    folderActivity.startActivityForResult(ii, 234);
                }
                break;
            case 2:
                folderActivity = this.activity;

                int syncInit = FolderActivity.initMarker;
                // The prefix and id form the key the conditions screen receives, e.g. folder id
                // "abc" gives "sc_folder_abc"; the folder label is passed as the readable name.
                String prefixAndId = "sc_folder_" + folderActivity.folder.id;
                String readableName = folderActivity.folder.label;
                int conditionsInit = SyncConditionsActivity.initMarker;
                Intent startIntent = new Intent(folderActivity, SyncConditionsActivity.class);
                startIntent.putExtra(".activities.SyncConditionsActivity.OBJECT_PREFIX_AND_ID", prefixAndId);
                startIntent.putExtra(".activities.SyncConditionsActivity.OBJECT_READABLE_NAME", readableName);
                folderActivity.startActivityForResult(startIntent, 0);
                break;
            case 3:
                folderActivity = this.activity;

                int typeInit = FolderActivity.initMarker;
                // Show info to the user if directory is not set yet.
                // Check if selected folder is writable before showing the directialog.
                if (TextUtils.isEmpty(folderActivity.folder.path)) {
                    Toast.makeText(folderActivity, R.string.folder_path_required, Toast.LENGTH_LONG).show();
                // Check if selected folder is writable.
                } else if (!folderActivity.pathWritable) {
                    Toast.makeText(folderActivity, R.string.folder_path_readonly, Toast.LENGTH_LONG).show();
                } else {
                    // Show the FolderTypeDialogActivity.
                    Intent dialogIntent = new Intent(folderActivity, FolderTypeDialogActivity.class);
                    dialogIntent.putExtra(".activities.FolderTypeDialogActivity.FOLDER_TYPE", folderActivity.folder.type);
                    folderActivity.startActivityForResult(dialogIntent, 3456);
                }
                break;
            case 4:
                folderActivity = this.activity;

                int pullInit = FolderActivity.initMarker;
                Intent requestIntent = new Intent(folderActivity, PullOrderDialogActivity.class);
                requestIntent.putExtra(".activities.PullOrderDialogActivity.PULL_ORDER", folderActivity.folder.order);
                folderActivity.startActivityForResult(requestIntent, 3455);
                break;
            case 5:
                folderActivity = this.activity;

                int versioningInit = FolderActivity.initMarker;
                Intent versioningIntent = new Intent(folderActivity, VersioningDialogActivity.class);
                Bundle bundle = new Bundle();
                // Each versioning parameter is copied into the bundle as a string extra; a key or
                // value that is not a String fails the cast.
                Iterator iterator = folderActivity.folder.versioning.params.entrySet().iterator();

                Map.Entry entry;
                while(iterator.hasNext()) {
                   entry = (Map.Entry)iterator.next();
                   bundle.putString((String)entry.getKey(), (String)entry.getValue());
                }

                // TextUtils.isEmpty treats null and empty alike, so a missing versioning type is
                // sent as "none"; either way this write replaces any "type" key copied from the
                // parameters above, since it comes after them.
                if (TextUtils.isEmpty(folderActivity.folder.versioning.type)) {
                   bundle.putString("type", "none");
                } else {
                   bundle.putString("type", folderActivity.folder.versioning.type);
                }

                versioningIntent.putExtras(bundle);
                folderActivity.startActivityForResult(versioningIntent, 3454);
                break;
            default:
                folderActivity = this.activity;

                int deviceInit = FolderActivity.initMarker;
                List deviceList = DeviceActivity.DEFAULT_ENTRIES;
                Intent deviceIntent = new Intent(folderActivity, DeviceActivity.class);
                deviceIntent.putExtra(".activities.DeviceActivity.IS_CREATE", true);
                folderActivity.startActivityForResult(deviceIntent, 401);
                break;
            // Case 0 follows default in the source but is still matched for mode 0; default only
            // takes values no case matches.
            case 0:
                folderActivity = this.activity;

                int pickerInit = FolderActivity.initMarker;
                // requestIntent is declared in the mode 4 branch but shares the switch's scope, so
                // this branch assigns it before use.
                requestIntent = FolderPickerActivity.createIntent(folderActivity, folderActivity.folder.path, null);
                folderActivity.startActivityForResult(requestIntent, 234);
                break;
        }
    }
}
