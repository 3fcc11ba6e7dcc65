package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.github.catfriend1.syncthingfork.R;
import com.quanerix.syncthingandroid.activities.MainActivity;
import com.quanerix.syncthingandroid.service.RestApi;

/**
 * The buttons of MainActivity's dialogs, by kind. Kind 0, the usage-reporting dialog: Yes
 * accepts usage reporting, No declines it, the neutral button opens the website. Kind 1, the
 * update dialog's Download (data is the UpdateInfo): downloads it (UpdateDownloadTask) for
 * UpdateDownloadCallback to install.
 */
public final class DownloadClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;
    public final Object data;
    public final byte kind;

    public DownloadClickListener(MainActivity activity, Object data, byte kind) {
        this.activity = activity;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 1) {
            new Thread(new UpdateDownloadTask(data, activity, null, new UpdateDownloadCallback(activity), (byte) 2)).start();
            return;
        }
        RestApi api = activity.getApi();
        if (which == DialogInterface.BUTTON_NEUTRAL) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.url_usage_reporting))));
        } else if (api != null) {
            api.setUsageReporting(which == DialogInterface.BUTTON_POSITIVE);
        }
    }
}
