/*
 * Zero-argument callback that runs one main-screen action, chosen by the byte given at
 * construction, and returns Unit on every path. Modes 0, 1, 2 and 5 start the web GUI, the
 * settings import/export page, recent changes or plain settings, then close the drawer. Mode 3
 * stops the background service and ends the task. Mode 4 shows a dialog with the local device ID.
 * Any other mode closes the drawer and opens the update check screen.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.github.catfriend1.syncthingfork.R;
import com.quanerix.syncthingandroid.activities.CheckUpdateActivity;
import com.quanerix.syncthingandroid.activities.MainActivity;
import com.quanerix.syncthingandroid.model.Device;
import com.quanerix.syncthingandroid.recentchanges.RecentChangesActivity;
import com.quanerix.syncthingandroid.service.RestApi;
import com.quanerix.syncthingandroid.service.SyncthingService;
import com.quanerix.syncthingandroid.settings.SettingsActivity;
import com.quanerix.syncthingandroid.webgui.WebGuiActivity;

import java.util.List;

import androidx.fragment.app.FragmentManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MainActivityAction
    implements Function0<Object> {

    public final byte action;
    public final MainActivity activity;

    public MainActivityAction(final MainActivity mainActivity, final byte b) {
        this.action = b;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        final byte action = this.action;
        final Unit unit = Unit.INSTANCE;
        final MainActivity mainActivity = this.activity;
        switch (action) {
            case 0: {
                final Intent intent = new Intent(mainActivity, WebGuiActivity.class);
                mainActivity.startActivity(intent);
                mainActivity.closeDrawer();
                return unit;
            }
            case 1: {
                final Intent intent2 = new Intent(mainActivity, SettingsActivity.class);
                // The extra names ImportExport as the start destination; mode 5 opens
                // SettingsActivity without it.
                intent2.putExtra("com.quanerix.syncthingandroid.settings.EXTRA_START_DESTINATION", "ImportExport");
                mainActivity.startActivity(intent2);
                mainActivity.closeDrawer();
                return unit;
            }
            case 2: {
                final Intent intent3 = new Intent(mainActivity, RecentChangesActivity.class);
                mainActivity.startActivity(intent3);
                mainActivity.closeDrawer();
                return unit;
            }
            case 3: {
                // If the activity is already finishing, nothing is done.
                if (mainActivity.isFinishing()) {
                    return unit;
                }
                Log.i("MainActivity", "Exiting app on user request");
                final Intent intent4 = new Intent(mainActivity, SyncthingService.class);
                // The service is stopped first; finishAndRemoveTask then finishes the activity and
                // removes its task from the recents list.
                mainActivity.stopService(intent4);
                mainActivity.finishAndRemoveTask();
                return unit;
            }
            case 4: {
                // The stored ID defaults to an empty string; TextUtils.isEmpty sends empty or null
                // to the toast branch.
                final String string = mainActivity.preferences.getString("localDeviceID", "");
                if (!TextUtils.isEmpty(string)) {
                    String alias = "";
                    final RestApi syncthingService = mainActivity.getApi();
                    // The alias is the display name of the first device whose ID matches the
                    // stored one; with no match it stays empty.
                    for (final Device device : (List<Device>) mainActivity.deviceLoader.getDevices(syncthingService, Boolean.TRUE)) {
                        if (device.deviceID.equals(string)) {
                            alias = device.getDisplayName();
                            break;
                        }
                    }
                    final FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
                    // The name is trimmed before it goes into the dialog arguments, and
                    // is_current_device is set true.
                    final String string2 = alias.trim();
                    boolean b = true;
                    final DeviceQrDialogFragment deviceQrDialogFragment = new DeviceQrDialogFragment();
                    final Bundle bundle = new Bundle();
                    bundle.putString("device_name", string2);
                    bundle.putString("device_id", string);
                    bundle.putBoolean("is_current_device", b);
                    deviceQrDialogFragment.setArguments(bundle);
                    deviceQrDialogFragment.show(fragmentManager, "DeviceIdDialog");
                } else {
                    // Toast duration 0 is the short length.
                    Toast.makeText(mainActivity, R.string.could_not_access_deviceid, 0).show();
                }
                // The drawer closes on both branches.
                mainActivity.closeDrawer();
                return unit;
            }
            case 5: {
                final Intent intent5 = new Intent(mainActivity, SettingsActivity.class);
                mainActivity.startActivity(intent5);
                mainActivity.closeDrawer();
                return unit;
            }
            // Unlike the other navigation modes, this one closes the drawer before starting
            // CheckUpdateActivity.
            default: {
                mainActivity.closeDrawer();
                final Intent intent6 = new Intent(mainActivity, CheckUpdateActivity.class);
                mainActivity.startActivity(intent6);
                return unit;
            }
        }
    }
}
