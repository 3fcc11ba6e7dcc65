/*
 * Routes a system back press to one of several screens, picking the behavior by the byte type and
 * casting target to the matching activity class. Each instance serves one screen. The two-argument
 * constructor starts the callback disabled and the three-argument one starts it enabled, and an
 * androidx OnBackPressedDispatcher calls handleOnBackPressed only while the callback is enabled.
 * Depending on the screen, a press finishes the activity with a result, closes a drawer, steps
 * back in a WebView, moves the task to the background, or passes the press on. type and target
 * must agree, or the cast throws ClassCastException.
 */
package unnamed;

import android.content.ContentProviderClient;
import android.content.Intent;
import android.content.res.TypedArray;
import android.drm.DrmManagerClient;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import androidx.activity.OnBackPressedCallback;
import androidx.drawerlayout.widget.DrawerLayout;

import com.quanerix.syncthingandroid.activities.DeviceActivity;
import com.quanerix.syncthingandroid.activities.FolderActivity;
import com.quanerix.syncthingandroid.activities.FolderPickerActivity;
import com.quanerix.syncthingandroid.activities.FolderTypeDialogActivity;
import com.quanerix.syncthingandroid.activities.MainActivity;
import com.quanerix.syncthingandroid.activities.PullOrderDialogActivity;
import com.quanerix.syncthingandroid.activities.SyncConditionsActivity;
import com.quanerix.syncthingandroid.activities.VersioningDialogActivity;
import com.quanerix.syncthingandroid.activities.WebViewActivity;
import com.quanerix.syncthingandroid.webgui.WebGuiActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

public final class CallbackDispatcher extends OnBackPressedCallback {
    public final ArrayList registrations = new ArrayList<>();
    /**
     * Holds the value given to the constructor; calls to the base class setEnabled do not update
     * it.
     */
    public boolean enabled;
    /**
     * Selects the case in handleOnBackPressed and so fixes which class target is cast to.
     */
    public byte type;
    public Object target;

    public CallbackDispatcher(boolean enabled) {
        super(enabled);
        this.enabled = enabled;
    }

    private final void onAttach() {
    }

    public final void onDetach() {
    }

    // Handles a back press for the owner selected by type (an androidx OnBackPressedCallback).
    @Override
    public final void handleOnBackPressed() {
        // Values 1-4, 6 and 8-11 have their own case. Any other value falls through to default, which
        // expects a WebViewActivity.
        byte type = this.type;
        Object target = this.target;
        switch (type) {
            case 1: {
                DeviceActivity deviceActivity = (DeviceActivity) target;
                if (deviceActivity.interceptBack) {
                    deviceActivity.onBackIntercepted();
                } else {
                    // Disabling comes first because the dispatcher would otherwise route the
                    // forwarded press straight back to this callback. Once disabled, the press
                    // goes to the next enabled callback or to the activity's default back
                    // handling. Nothing here enables the callback again.
                    this.setEnabled(false);
                    deviceActivity.getOnBackPressedDispatcher().onBackPressed();
                }
                return;
            }
            case 2: {
                FolderActivity folderActivity = (FolderActivity) target;
                // While ignoreBack is set, the press is consumed and nothing else happens.
                if (folderActivity.ignoreBack) {
                    return;
                }
                if (folderActivity.interceptBack) {
                    folderActivity.onBackIntercepted();
                } else {
                    this.setEnabled(false);
                    folderActivity.getOnBackPressedDispatcher().onBackPressed();
                }
                return;
            }
            case 3: {
                FolderPickerActivity folderPickerActivity = (FolderPickerActivity) target;
                // 0 is Activity.RESULT_CANCELED, so the picker closes without returning data.
                folderPickerActivity.setResult(0);
                folderPickerActivity.finish();
                return;
            }
            case 4: {
                FolderTypeDialogActivity folderTypeDialogActivity = (FolderTypeDialogActivity) target;
                Intent data = new Intent();
                data.putExtra(".activities.FolderTypeDialogActivity.EXTRA_RESULT_FOLDER_TYPE", folderTypeDialogActivity.selectedType);
                // -1 is Activity.RESULT_OK, and the caller reads the chosen type from the extra.
                folderTypeDialogActivity.setResult(-1, data);
                folderTypeDialogActivity.finish();
                return;
            }
            case 6: {
                MainActivity mainActivity = (MainActivity) target;
                // If the drawer is open, the press only closes it. Otherwise the whole task goes
                // to the background rather than the activity being finished.
                boolean isDrawerOpen = mainActivity.drawerLayout.isDrawerOpen(8388611);
                if (isDrawerOpen) {
                    mainActivity.closeDrawer();
                } else {
                    mainActivity.moveTaskToBack(true);
                }
                return;
            }
            case 8: {
                PullOrderDialogActivity pullOrderDialogActivity = (PullOrderDialogActivity) target;
                Intent data = new Intent();
                data.putExtra(".activities.PullOrderDialogActivity.EXTRA_RESULT_PULL_ORDER", pullOrderDialogActivity.pullOrder);
                pullOrderDialogActivity.setResult(-1, data);
                pullOrderDialogActivity.finish();
                return;
            }
            case 9: {
                SyncConditionsActivity syncConditionsActivity = (SyncConditionsActivity) target;
                syncConditionsActivity.setResult(-1);
                syncConditionsActivity.finish();
                return;
            }
            case 10: {
                VersioningDialogActivity versioningDialogActivity = (VersioningDialogActivity) target;
                Intent data = new Intent();
                // Copies every key of the fragment's arguments bundle into the result, for example
                // the "command" string that ExternalVersioningFragment stores there.
                data.putExtras(versioningDialogActivity.fragment.getArguments());
                versioningDialogActivity.setResult(-1, data);
                versioningDialogActivity.finish();
                return;
            }
            case 11: {
                WebGuiActivity webGuiActivity = (WebGuiActivity) target;
                WebView webView = webGuiActivity.webView;
                // With no WebView or no page history, the press finishes the activity; otherwise
                // it goes back one page.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    webGuiActivity.finish();
                }
                return;
            }
            default: {
                WebViewActivity webViewActivity = (WebViewActivity) target;
                WebView webView = webViewActivity.webView;
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    webViewActivity.finish();
                }
                return;
            }
        }
    }

    /**
     * Starts disabled, so it receives presses only after setEnabled(true).
     */
    public CallbackDispatcher(Object target, byte type) {
        this(false);
        this.type = type;
        this.target = target;
    }

    /**
     * Starts enabled, so it handles presses as soon as it is added to a dispatcher; the boolean
     * argument only selects this overload.
     */
    public CallbackDispatcher(byte type, Object target, boolean unused) {
        this(true);
        this.type = type;
        this.target = target;
    }
}
