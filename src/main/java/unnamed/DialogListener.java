package unnamed;

import android.view.View;

import com.quanerix.syncthingandroid.activities.CheckUpdateActivity;

/**
 * The action button of CheckUpdateActivity's message: kind 1 asks for the install permission,
 * 3 checks again, 4 downloads again.
 */
public final class DialogListener implements View.OnClickListener {

    public final CheckUpdateActivity activity;
    public final byte kind;

    public DialogListener(CheckUpdateActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            UpdateUtils.requestInstallPermission(activity);
        } else if (kind == 3) {
            activity.checkForUpdate();
        } else {
            activity.download();
        }
    }
}
