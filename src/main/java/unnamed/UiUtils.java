package unnamed;

import android.app.Activity;
import android.app.Dialog;

/** Small helpers for the app's dialogs. */
public final class UiUtils {

    private UiUtils() {
    }

    /** Dismisses the dialog if it shows and its activity still runs. */
    public static void dismissDialog(Dialog dialog, Activity activity) {
        if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
            dialog.dismiss();
        }
    }
}
