/*
 * Opens the item behind a clicked recent change, acting as a one-argument Kotlin function bound to
 * a RecentChangesActivity. invoke casts its argument to RecentChange and skips deleted or
 * unknown-type entries. It looks the folder up through the REST API only when the service state
 * allows, then joins the folder path with the change's relative path. Files open through a
 * FileProvider content URI, with a chooser as fallback, and folders go to FileUtils.openFolder.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.github.catfriend1.syncthingfork.R;
import com.quanerix.syncthingandroid.model.Folder;
import com.quanerix.syncthingandroid.recentchanges.RecentChangesActivity;
import com.quanerix.syncthingandroid.service.RestApi;
import com.quanerix.syncthingandroid.service.SyncthingService;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ActionDispatcher extends FunctionReferenceBase implements Function1 {
  /**
   * Read by invoke, but every value goes to its single default branch.
   */
  public final byte kind;

  public ActionDispatcher(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
    super(arity, receiver, owner, name, signature, flags);
    this.kind = kind;
  }

  @Override
  public final Object invoke(Object input) {
    byte kind = this.kind;
    boolean handled = true;
    Unit unit = Unit.INSTANCE;
    Object receiver = super.boundReceiver;
    switch(kind) {
      default: {
        RecentChange recentChange = (RecentChange)input;
        recentChange.getClass();
        ChangeType changeType = recentChange.type;
        RecentChangesActivity recentChangesActivity = (RecentChangesActivity)receiver;
        recentChangesActivity.getClass();
        // Openable unless the action is DELETED or the type is UNKNOWN; such entries return Unit
        // at once with nothing logged.
        boolean openable = recentChange.action == ChangeAction.DELETED ? false : changeType != ChangeType.UNKNOWN;
        String folderId = recentChange.folderId;
        String rawPath = recentChange.rawPath;
        if(!openable) {
            return unit;
        }
        Log.v("RecentChangesActivity", "User clicked item with title \'" + rawPath + "\'");
        RestApi syncthingService = recentChangesActivity.getApi();
        // A null service counts as state 0, so the API is dropped and no folder lookup happens.
        if(syncthingService != null) {
            SyncthingService boundService = recentChangesActivity.service;
            // Only look up folders while the service reports state 3
            if((boundService != null ? boundService.currentState : 0) != 3) {
                syncthingService = null;
            }
        }
        Folder folder = null;
        if(syncthingService != null) {
            folder = syncthingService.getFolderById(folderId);
        }
        // A missing API and an unknown folder id both end here: the id is logged and Unit is
        // returned.
        if(folder == null) {
            Log.e("RecentChangesActivity", "openChange: folder unavailable for id=[" + folderId + "]");
        }
        else {
            // A folder path /storage/Sync and a raw path docs/a.txt give /storage/Sync/docs/a.txt.
            String fullPath = folder.path + File.separator + rawPath;
            switch(changeType.ordinal()) {
                case 0: {
                    String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.parse(fullPath).toString());
                    String mimeType = FileUtils.getMimeType(extension);
                    Log.v("FileUtils", "openFile: Detected mime type \'" + mimeType + "\' for file \'" + fullPath + "\'");
                    // An apk extension asks for the package installer; any other extension,
                    // including an empty one, gets a VIEW intent.
                    Intent intent = !extension.equals("apk") ? new Intent("android.intent.action.VIEW") : new Intent("android.intent.action.INSTALL_PACKAGE");
                    StringBuilder authority = new StringBuilder();
                    authority.append(recentChangesActivity.getPackageName());
                    authority.append(".provider");
                    // getUriForFile needs a FileProvider registered under the package name plus
                    // .provider.
                    Uri uriForFile = FileProvider.getUriForFile(recentChangesActivity, authority.toString(), new File(fullPath));
                    intent.setDataAndType(uriForFile, mimeType);
                    // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, so the receiving app can
                    // read the content URI.
                    intent.addFlags(1);
                    try {
                        recentChangesActivity.startActivity(intent);
                    }
                    catch(ActivityNotFoundException notFound) {
                        Log.w("FileUtils", "openFile: ActivityNotFoundException. Falling back to app chooser...");
                        intent.setDataAndType(Uri.parse(fullPath), "application/*");
                        Intent chooser = Intent.createChooser(intent, recentChangesActivity.getString(R.string.open_file_with));
                        try {
                            recentChangesActivity.startActivity(chooser);
                        }
                        catch(Exception error) {
                            // If the chooser cannot start either, the error is logged and the
                            // open_file_no_compatible_app message is shown as a short toast.
                            Log.e("FileUtils", "openFile:", ((Throwable)error));
                            Toast.makeText(recentChangesActivity, R.string.open_file_no_compatible_app, 0).show();
                        }
                    }
                    break;
                }
                case 1: {
                    FileUtils.openFolder(recentChangesActivity, fullPath);
                    break;
                }
                case 2: {
                    Log.e("RecentChangesActivity", "openChange: unknown type for path=[" + rawPath + "]");
                    break;
                }
                default: {
                    // An ordinal beyond 2 returns null rather than Unit after this call.
                    CoroutineErrors.noWhenBranchMatched();
                    return null;
                }
            }
        }
        return unit;
      }
    }
  }
}
