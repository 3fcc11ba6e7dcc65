/*
 * Handles the clicks on a device screen, picking one of six actions from a byte fixed at
 * construction. Type 0 copies the clicked view's tag into the device ID field and hides the
 * discovered-devices section. Types 1 and 2 start folder creation and the QR scanner, type 3 shows
 * a QR dialog for the device, and type 4 calls the activity's action handler. Any other value
 * opens the sync conditions for the device. Results of the started activities return to the
 * activity with request codes 402, 403 or 0.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.github.catfriend1.syncthingfork.R;
import com.quanerix.syncthingandroid.activities.DeviceActivity;
import com.quanerix.syncthingandroid.activities.FolderActivity;
import com.quanerix.syncthingandroid.activities.QRScannerActivity;
import com.quanerix.syncthingandroid.activities.SyncConditionsActivity;
import com.quanerix.syncthingandroid.model.Device;

import java.util.List;

public final class DeviceActivityClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 to 4 each have a case, and every other value takes the
     * default branch.
     */
    public final byte type;
    public final DeviceActivity activity;

    public DeviceActivityClickListener(DeviceActivity activity, byte type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        byte type = this.type;
        DeviceActivity activity = this.activity;
        switch (type) {
            case 0:
                List deviceList = DeviceActivity.DEFAULT_ENTRIES;
                // The view's tag must hold a String, or the cast throws ClassCastException.
                activity.editDeviceId.setText((String) view.getTag());
                activity.discoveredDevicesTitle.setVisibility(View.GONE);
                activity.discoveredDevicesContainer.setVisibility(View.GONE);
                return;

            case 1:
                deviceList = DeviceActivity.DEFAULT_ENTRIES;
                Intent intent = new Intent(activity, FolderActivity.class);
                intent.putExtra(".activities.FolderActivity.IS_CREATE", true);
                // Request code 402 lets the activity tell this result apart when folder creation
                // returns.
                activity.startActivityForResult(intent, 402);
                return;

            case 2:
                deviceList = DeviceActivity.DEFAULT_ENTRIES;
                Intent intentQr = new Intent(activity, QRScannerActivity.class);
                activity.startActivityForResult(intentQr, 403);
                return;

            case 3:
                deviceList = DeviceActivity.DEFAULT_ENTRIES;
                Device device = activity.device;
                // A missing device or an empty ID shows a toast and stops, so no dialog is built
                // without an ID.
                if (device == null || TextUtils.isEmpty(activity.device.deviceID)) {
                    Toast.makeText(activity, R.string.could_not_access_deviceid, Toast.LENGTH_SHORT).show();
                    return;
                }
                FragmentManager fragmentRegistry = activity.getSupportFragmentManager();
                String deviceName = activity.device.getDisplayName().trim();
                String deviceId = activity.device.deviceID;
                // These calls throw NullPointerException at once if either value is null.
                deviceName.getClass();
                deviceId.getClass();
                DeviceQrDialogFragment fragment = new DeviceQrDialogFragment();
                Bundle arguments = new Bundle();
                arguments.putString("device_name", deviceName);
                arguments.putString("device_id", deviceId);
                arguments.putBoolean("is_current_device", false);
                fragment.setArguments(arguments);
                fragment.show(fragmentRegistry, "DeviceIdDialog");
                return;

            case 4:
                deviceList = DeviceActivity.DEFAULT_ENTRIES;
                activity.onActionClicked();
                return;

            default:
                deviceList = DeviceActivity.DEFAULT_ENTRIES;
                // The default branch has no device check, and it builds the key from a prefix plus
                // the ID: ID "ABC" gives "sc_device_ABC".
                String objectPrefixAndId = "sc_device_" + activity.device.deviceID;
                String objectReadableName = activity.device.name;
                int classToken = SyncConditionsActivity.CLASS_TOKEN;
                Intent deviceIntent = new Intent(activity, SyncConditionsActivity.class);
                deviceIntent.putExtra(".activities.SyncConditionsActivity.OBJECT_PREFIX_AND_ID", objectPrefixAndId);
                deviceIntent.putExtra(".activities.SyncConditionsActivity.OBJECT_READABLE_NAME", objectReadableName);
                activity.startActivityForResult(deviceIntent, 0);
                return;
        }

    }

}
