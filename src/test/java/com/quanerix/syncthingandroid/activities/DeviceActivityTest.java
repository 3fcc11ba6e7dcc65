package com.quanerix.syncthingandroid.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.github.catfriend1.syncthingfork.R;
import com.quanerix.syncthingandroid.AppHost;
import com.quanerix.syncthingandroid.service.SyncthingService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DeviceActivityTest {

    private static final String LAPTOP = "MFZWI3D-BONSGYC-YLTMRWG-C43ENR5-QXGZDMM-FZWI3DP-BONSGYY-LTMRWG5";
    private static final String PHONE = "AAAAAAA-AAAAAAA-AAAAAAA-AAAAAAA-AAAAAAA-AAAAAAA-AAAAAAA-AAAAAAA";

    @After
    public void tearDown() {
        AppHost.stop();
    }


    /** Opens the editor as the devices tab does: "add device" (null), or a tap on the listed device. */
    private static DeviceActivity open(MainActivity main, String deviceId) {
        if (deviceId != null) {
            // The devices tab lists the config as the daemon last saved it.
            AppHost.runUntil(() -> main.getApi().getDevices(false).size() == 1
                    && main.getApi().getDevices(false).get(0).deviceID.equals(deviceId));
        }
        // The user turns to the devices tab, which lists the devices anew.
        ViewPager pager = main.findViewById(R.id.pager);
        pager.setCurrentItem(0);
        pager.setCurrentItem(2);
        if (deviceId == null) {
            main.findViewById(R.id.addDevice).performClick();
        } else {
            ListView list = main.findViewById(android.R.id.list);
            assertEquals(1, list.getAdapter().getCount());
            list.performItemClick(null, 0, 0);
        }
        Intent intent = shadowOf(main).getNextStartedActivity();
        DeviceActivity activity = Robolectric.buildActivity(DeviceActivity.class, intent).setup().get();
        AppHost.runUntil(() -> activity.device != null);
        return activity;
    }

    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addListsDiscoveredDevicesAndATapFillsTheId() {
        MainActivity main = AppHost.launchActive();
        AppHost.daemonRequest("POST", "/rest/system/discovery", "{\"deviceID\":\"" + LAPTOP + "\",\"addresses\":[\"tcp://127.0.0.1:22000\"]}");
        AppHost.daemonRequest("POST", "/rest/system/discovery", "{\"deviceID\":\"" + PHONE + "\",\"addresses\":[]}");
        DeviceActivity activity = open(main, null);

        assertTrue(AppHost.runUntil(() -> activity.discoveredDevicesContainer.getChildCount() == 2));
        TextView laptop = (TextView) activity.discoveredDevicesContainer.getChildAt(
                LAPTOP.equals(activity.discoveredDevicesContainer.getChildAt(0).getTag()) ? 0 : 1);
        assertEquals(LAPTOP + " (tcp://127.0.0.1:22000)", laptop.getText().toString());
        laptop.performClick();
        assertEquals(LAPTOP, activity.editDeviceId.getText().toString());
        assertEquals(View.GONE, activity.discoveredDevicesContainer.getVisibility());
    }

    @Test
    public void withLocalDiscoveryOffTheHintShows() {
        MainActivity main = AppHost.launchActive();
        AppHost.daemonRequest("PUT", "/rest/config/options", "{\"localAnnounceEnabled\":false}");
        DeviceActivity activity = open(main, null);

        assertTrue(AppHost.runUntil(() -> activity.discoveredDevicesContainer.getChildCount() == 1));
        assertEquals(activity.getString(R.string.local_discovery_disabled),
                ((TextView) activity.discoveredDevicesContainer.getChildAt(0)).getText().toString());
    }

    @Test
    public void removeDeletesTheDeviceThroughTheApiOrFromConfigXml() throws Exception {
        MainActivity main = AppHost.launchActive();
        AppHost.daemonRequest("PUT", "/rest/config/devices/" + LAPTOP, "{\"deviceID\":\"" + LAPTOP + "\",\"name\":\"laptop\"}");
        DeviceActivity activity = open(main, LAPTOP);
        activity.findViewById(R.id.removeDevice).performClick();
        confirm();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertTrue(AppHost.runUntil(() -> !AppHost.daemonRequest("GET", "/rest/config/devices", null).contains(LAPTOP)));

        // With the daemon stopped, the device goes from config.xml.
        AppHost.daemonRequest("PUT", "/rest/config/devices/" + PHONE, "{\"deviceID\":\"" + PHONE + "\"}");
        DeviceActivity second = open(main, PHONE);
        main.preferences.edit().putInt("btnStateForceStartStop", 2).commit();
        main.service.runConditionMonitor.updateShouldRunDecision();
        assertTrue(AppHost.runUntil(() -> main.service.currentState == SyncthingService.STATE_DISABLED));
        second.findViewById(R.id.removeDevice).performClick();
        confirm();
        String config = new String(Files.readAllBytes(new File(main.getFilesDir(), "config.xml").toPath()), StandardCharsets.UTF_8);
        assertFalse(config, config.contains(PHONE));
        assertTrue(second.isFinishing());
    }

    @Test
    public void buttonsStartTheirScreensAndDiscardCancels() {
        MainActivity main = AppHost.launchActive();
        AppHost.daemonRequest("PUT", "/rest/config/devices/" + LAPTOP, "{\"deviceID\":\"" + LAPTOP + "\",\"name\":\"laptop\"}");
        DeviceActivity activity = open(main, LAPTOP);
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.createFolder).performClick();
        ShadowActivity.IntentForResult folder = shadow.getNextStartedActivityForResult();
        assertEquals(FolderActivity.class.getName(), folder.intent.getComponent().getClassName());
        assertTrue(folder.intent.getBooleanExtra(FolderActivity.IS_CREATE, false));
        assertEquals(402, folder.requestCode);

        activity.findViewById(R.id.syncConditions).performClick();
        Intent conditions = shadow.getNextStartedActivity();
        assertEquals("sc_device_" + LAPTOP, conditions.getStringExtra(SyncConditionsActivity.OBJECT_PREFIX_AND_ID));
        assertEquals("laptop", conditions.getStringExtra(SyncConditionsActivity.OBJECT_READABLE_NAME));

        activity.findViewById(R.id.showQrCode).performClick();
        AppHost.runUntil(() -> true);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("DeviceIdDialog"));

        activity.findViewById(R.id.discard).performClick();
        confirm();
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
        assertTrue(activity.isFinishing());
    }
}
