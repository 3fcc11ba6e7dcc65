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

/**
 * Each type value selects which class target must be, and dispatch casts to that class. A
 * mismatched pair fails with ClassCastException on the first back press.
 */
public final class CallbackDispatcher {
    public final ArrayList registrations = new ArrayList<>();
    public boolean enabled;
    public final CopyOnWriteArrayList closeables;
    public byte type;
    public Object target;

    public CallbackDispatcher(boolean enabled) {
        this.enabled = enabled;
        this.closeables = new CopyOnWriteArrayList();
    }

    private final void onAttach() {
    }

    private final void onRegister(CallbackEntry entry) {
    }

    private final void onUnregister(CallbackEntry entry) {
    }

    public final void onDetach() {
    }

    // Handles a back press for the owner selected by type.
    public final void dispatch() {
        // Values 0 to 11 have their own case. Any other value falls through to default, which
        // expects a WebViewActivity.
        byte type = this.type;
        Object target = this.target;
        switch (type) {
            case 0: {
                PendingAction pendingAction = (PendingAction) target;
                pendingAction.callback.invoke();
                return;
            }
            case 1: {
                DeviceActivity deviceActivity = (DeviceActivity) target;
                if (deviceActivity.interceptBack) {
                    deviceActivity.onBackIntercepted();
                } else {
                    // Once interception is off, this callback lowers itself and all registrations
                    // before the fallback runs. Nothing in dispatch turns it back on.
                    this.setEnabled(false);
                    deviceActivity.b().b().a();
                }
                return;
            }
            case 2: {
                FolderActivity folderActivity = (FolderActivity) target;
                // ignoreBack swallows the press entirely: neither the interception hook nor the
                // fallback runs, and the callback stays enabled.
                if (folderActivity.ignoreBack) {
                    return;
                }
                if (folderActivity.interceptBack) {
                    folderActivity.onBackIntercepted();
                } else {
                    this.setEnabled(false);
                    folderActivity.b().b().a();
                }
                return;
            }
            case 3: {
                FolderPickerActivity folderPickerActivity = (FolderPickerActivity) target;
                // 0 is Activity.RESULT_CANCELED, so backing out of the picker never returns a
                // chosen folder.
                folderPickerActivity.setResult(0);
                folderPickerActivity.finish();
                return;
            }
            case 4: {
                FolderTypeDialogActivity folderTypeDialogActivity = (FolderTypeDialogActivity) target;
                Intent data = new Intent();
                data.putExtra(".activities.FolderTypeDialogActivity.EXTRA_RESULT_FOLDER_TYPE", folderTypeDialogActivity.selectedType);
                // Back confirms rather than cancels: the current selection is returned with
                // RESULT_OK (-1).
                folderTypeDialogActivity.setResult(-1, data);
                folderTypeDialogActivity.finish();
                return;
            }
            case 5: {
                FragmentManager fragmentManager = (FragmentManager) target;
                if (FragmentManager.L(3)) {
                    Log.d("FragmentManager", "handleOnBackPressed. PREDICTIVE_BACK = true fragment manager " + fragmentManager);
                }
                CallbackDispatcher dispatcher = fragmentManager.j;
                ArrayList arrayList = fragmentManager.n;
                fragmentManager.i = true;
                fragmentManager.A(true);
                fragmentManager.i = false;
                if (fragmentManager.h != null) {
                    // A non-null entry in arrayList runs BackEventHandler.handle() and returns at
                    // once, skipping the passes over fragmentManager.h.a below.
                    if (!arrayList.isEmpty()) {
                        Set set = new LinkedHashSet<>(FragmentManager.F(fragmentManager.h));
                        int size = arrayList.size();
                        int index = 0;
                        while (index < size) {
                            Object object = arrayList.get(index);
                            index++;
                            if (object == null) {
                                Iterator iterator = set.iterator();
                                if (iterator.hasNext()) {
                                    Fragment fragment = (Fragment) iterator.next();
                                    throw null;
                                }
                                continue;
                            }
                            BackEventHandler.handle();
                            return;
                        }
                    }
                    ArrayList ops = fragmentManager.h.a;
                    int opCount = ops.size();
                    int opIndex = 0;
                    while (opIndex < opCount) {
                        Object object = ops.get(opIndex);
                        opIndex++;
                        Fragment fragment = ((br0) object).b;
                        if (fragment != null) {
                            fragment.r = false;
                        }
                    }
                    // k runs before c on the same operations list for every controller.
                    for (SpecialEffectsController controller : (HashSet<SpecialEffectsController>) fragmentManager.g(new ArrayList<>(Collections.singletonList(fragmentManager.h)), 0, 1)) {
                        ArrayList operations = controller.c;
                        if (FragmentManager.L(3)) {
                            Log.d("FragmentManager", "SpecialEffectsController: Completing Back ");
                        }
                        controller.k(operations);
                        controller.c(operations);
                    }
                    ArrayList remainingOps = fragmentManager.h.a;
                    int remainingCount = remainingOps.size();
                    int remainingIndex = 0;
                    while (remainingIndex < remainingCount) {
                        Object object = remainingOps.get(remainingIndex);
                        remainingIndex++;
                        Fragment fragment = ((br0) object).b;
                        if (fragment != null && fragment.K == null) {
                            fragmentManager.h(fragment).k();
                        }
                    }
                    // Cleared only after the loops above, which read fragmentManager.h. Moving
                    // this earlier would make them throw NullPointerException.
                    fragmentManager.h = null;
                    fragmentManager.g0();
                    if (FragmentManager.L(3)) {
                        Log.d("FragmentManager", "Op is being set to null");
                        Log.d("FragmentManager", "OnBackPressedCallback enabled=" + dispatcher.enabled + " for  FragmentManager " + fragmentManager);
                    }
                } else if (dispatcher.enabled) {
                    if (FragmentManager.L(3)) {
                        Log.d("FragmentManager", "Calling popBackStackImmediate via onBackPressed callback");
                    }
                    fragmentManager.S();
                } else {
                    if (FragmentManager.L(3)) {
                        Log.d("FragmentManager", "Calling onBackPressed via onBackPressed callback");
                    }
                    fragmentManager.g.b().a();
                }
                return;
            }
            case 6: {
                MainActivity mainActivity = (MainActivity) target;
                View drawer = mainActivity.drawerLayout.e(8388611);
                boolean isDrawerOpen = drawer != null && DrawerLayout.l(drawer);
                // An open drawer absorbs the press. Otherwise moveTaskToBack(true) sends the whole
                // task to the background without finishing this activity.
                if (isDrawerOpen) {
                    mainActivity.closeDrawer();
                } else {
                    mainActivity.moveTaskToBack(true);
                }
                return;
            }
            case 7: {
                ActionLambda actionLambda = (ActionLambda) target;
                // The lambda receives this dispatcher itself, not the target.
                actionLambda.invoke(this);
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
                // Always reports RESULT_OK with no data intent.
                syncConditionsActivity.setResult(-1);
                syncConditionsActivity.finish();
                return;
            }
            case 10: {
                VersioningDialogActivity versioningDialogActivity = (VersioningDialogActivity) target;
                Intent data = new Intent();
                // Every key in the fragment's bundle becomes a result extra.
                data.putExtras(versioningDialogActivity.fragment.k);
                versioningDialogActivity.setResult(-1, data);
                versioningDialogActivity.finish();
                return;
            }
            case 11: {
                WebGuiActivity webGuiActivity = (WebGuiActivity) target;
                WebView webView = webGuiActivity.webView;
                // Page history is used up first; the activity finishes only when the WebView has
                // no back entry left.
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

    public final void onAddCallback(CallbackEntry entry) {
    }

    public final void onRemoveCallback(CallbackEntry entry) {
    }

    /**
     * Releases every closeable, then cancels every registration, then empties both lists.
     * Iteration runs over a snapshot, so items added meanwhile are not released but are still
     * removed by clear(). If a release throws, later items stay open, neither list is cleared, and
     * the same exception propagates.
     */
    public final void closeAll() {
        try {
            CopyOnWriteArrayList closeables = this.closeables;
            Iterator iterator = closeables.iterator();
            while (iterator.hasNext()) {
                AutoCloseable autoCloseable = (AutoCloseable) iterator.next();
                if (autoCloseable instanceof AutoCloseable) {
                    autoCloseable.close();
                    continue;
                }
                if (autoCloseable instanceof ExecutorService) {
                    ExecutorSupport.close((ExecutorService) autoCloseable);
                    continue;
                }
                if (autoCloseable instanceof TypedArray) {
                    ((TypedArray) autoCloseable).recycle();
                    continue;
                }
                if (autoCloseable instanceof MediaMetadataRetriever) {
                    ((MediaMetadataRetriever) autoCloseable).release();
                    continue;
                }
                if (autoCloseable instanceof MediaDrm) {
                    ((MediaDrm) autoCloseable).release();
                    continue;
                }
                if (autoCloseable instanceof DrmManagerClient) {
                    ((DrmManagerClient) autoCloseable).release();
                    continue;
                }
                if (!(autoCloseable instanceof ContentProviderClient)) {
                    CloseSupport.unsupported();
                    return;
                }
                ((ContentProviderClient) autoCloseable).release();
            }
            closeables.clear();
            ArrayList registrations = this.registrations;
            int size = registrations.size();
            int index = 0;
            while (index < size) {
                Object object = registrations.get(index);
                index++;
                ((CallbackRegistration) object).cancel();
            }
            registrations.clear();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Each registration gets its own flag ANDed with the dispatcher flag. Disabling turns every
     * registration off; re-enabling passes true only to registrations whose own enabled flag is
     * set.
     */
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        ArrayList registrations = this.registrations;
        int size = registrations.size();
        int index = 0;
        while (index < size) {
            Object object = registrations.get(index);
            index++;
            CallbackRegistration entry = (CallbackRegistration) object;
            entry.updateEnabled(entry.enabled && enabled);
        }
    }

    /**
     * Starts disabled.
     */
    public CallbackDispatcher(Object target, byte type) {
        this(false);
        this.type = type;
        this.target = target;
    }

    /**
     * Starts enabled; the boolean argument is ignored.
     */
    public CallbackDispatcher(byte type, Object target, boolean unused) {
        this(true);
        this.type = type;
        this.target = target;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Always throws, so the declared return value is never produced; callers write "throw
        // sneakyThrow(...)" to end the path for the compiler.
        throw (T) thrown;
    }
}
