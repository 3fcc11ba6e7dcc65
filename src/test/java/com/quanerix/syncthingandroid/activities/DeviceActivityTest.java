/*
 * Exercises the device editor against a running daemon reached through AppHost. Each test launches
 * the main screen, changes the daemon's config over its REST paths and opens the editor through
 * the devices tab with open. It then checks the editor's views, the result it sets, and what the
 * daemon or config.xml holds afterwards. Robolectric only records the activities a screen starts,
 * so the tests build each started screen from its recorded intent and pass its result back with
 * receiveResult. tearDown calls AppHost.stop after every test.
 */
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
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.quanerix.syncthingandroid.AppHost;
import com.quanerix.syncthingandroid.service.SyncthingService;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DeviceActivityTest {

    /**
     * Device ids the tests register with the daemon or type into the editor; PHONE is accepted on
     * save in aDeviceTheDaemonRefusesLeavesTheAppsConfig, and LAPTOP cut short by one group is
     * refused there.
     */
    static final String LAPTOP = "MFZWI3D-BONSGYC-YLTMRWG-C43ENR5-QXGZDMM-FZWI3DP-BONSGYY-LTMRWG5";
    static final String PHONE = "AAAAAAA-AAAAAAA-AAAAAAA-AAAAAAA-AAAAAAA-AAAAAAA-AAAAAAA-AAAAAAA";

    /**
     * A fresh directory for each test, used for the folder paths the daemon is given.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        AppHost.stop();
    }


    /** Opens the editor as the devices tab does: "add device" (null), or a tap on the listed device. */
    static DeviceActivity open(MainActivity main, String deviceId) {
        // For an existing device, waits until the app's own list holds exactly that one device,
        // because the tap below always lands on the list's first row.
        if (deviceId != null) {
            // The devices tab lists the config as the daemon last saved it.
            AppHost.runUntil(() -> main.getApi().getDevices(false).size() == 1
                    && main.getApi().getDevices(false).get(0).deviceID.equals(deviceId));
        }
        // The user turns to the devices tab, which lists the devices anew.
        ViewPager pager = main.findViewById(R.id.pager);
        // Going to tab 0 first makes the move to tab 2 a real page change, even when tab 2 is
        // already current.
        pager.setCurrentItem(0);
        pager.setCurrentItem(2);
        if (deviceId == null) {
            main.findViewById(R.id.addDevice).performClick();
        } else {
            ListView list = main.findViewById(android.R.id.list);
            // The list must hold only the device the wait above found, so row 0 is that device.
            assertEquals(1, list.getAdapter().getCount());
            list.performItemClick(null, 0, 0);
        }
        // Robolectric records the started activity but does not launch it, so the editor is built
        // from the recorded intent; the wait then holds until the editor has loaded its device.
        Intent intent = shadowOf(main).getNextStartedActivity();
        DeviceActivity activity = Robolectric.buildActivity(DeviceActivity.class, intent).setup().get();
        AppHost.runUntil(() -> activity.device != null);
        return activity;
    }

    /**
     * Presses the positive button of the most recent alert dialog, then idles the main looper so
     * that work the press posts has run before the caller asserts.
     */
    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addListsDiscoveredDevicesAndATapFillsTheId() {
        MainActivity main = AppHost.launchActive();
        // Two discovery reports, LAPTOP with one address and PHONE with none, so the editor should
        // list two entries.
        AppHost.daemonRequest("POST", "/rest/system/discovery", "{\"deviceID\":\"" + LAPTOP + "\",\"addresses\":[\"tcp://127.0.0.1:22000\"]}");
        AppHost.daemonRequest("POST", "/rest/system/discovery", "{\"deviceID\":\"" + PHONE + "\",\"addresses\":[]}");
        DeviceActivity activity = open(main, null);

        assertTrue(AppHost.runUntil(() -> activity.discoveredDevicesContainer.getChildCount() == 2));
        // The order of the two entries is not fixed, so the laptop's row is picked by the device
        // id held in its tag.
        TextView laptop = (TextView) activity.discoveredDevicesContainer.getChildAt(
                LAPTOP.equals(activity.discoveredDevicesContainer.getChildAt(0).getTag()) ? 0 : 1);
        // An entry with an address reads as the id followed by that address in parentheses.
        assertEquals(LAPTOP + " (tcp://127.0.0.1:22000)", laptop.getText().toString());
        // Tapping the entry copies its id into the id field and hides the list of discovered
        // devices.
        laptop.performClick();
        assertEquals(LAPTOP, activity.editDeviceId.getText().toString());
        assertEquals(View.GONE, activity.discoveredDevicesContainer.getVisibility());
    }

    @Test
    public void withLocalDiscoveryOffTheHintShows() {
        MainActivity main = AppHost.launchActive();
        // With local announcements off, the container holds a single hint row instead of
        // discovered devices.
        AppHost.daemonRequest("PUT", "/rest/config/options", "{\"localAnnounceEnabled\":false}");
        DeviceActivity activity = open(main, null);

        assertTrue(AppHost.runUntil(() -> activity.discoveredDevicesContainer.getChildCount() == 1));
        assertEquals(activity.getString(R.string.local_discovery_disabled),
                ((TextView) activity.discoveredDevicesContainer.getChildAt(0)).getText().toString());
    }

    @Test
    public void removeDeletesTheDeviceThroughTheApiOrFromConfigXml() throws Exception {
        MainActivity main = AppHost.launchActive();
        // The device goes into the daemon's config first, so that open can find it in the list and
        // tap it.
        AppHost.daemonRequest("PUT", "/rest/config/devices/" + LAPTOP, "{\"deviceID\":\"" + LAPTOP + "\",\"name\":\"laptop\"}");
        DeviceActivity activity = open(main, LAPTOP);
        activity.findViewById(R.id.removeDevice).performClick();
        confirm();
        // Removal returns RESULT_OK and closes the editor; the daemon's device list is then polled
        // until LAPTOP is gone.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertTrue(AppHost.runUntil(() -> !AppHost.daemonRequest("GET", "/rest/config/devices", null).contains(LAPTOP)));

        // With the daemon stopped, the device goes from config.xml.
        AppHost.daemonRequest("PUT", "/rest/config/devices/" + PHONE, "{\"deviceID\":\"" + PHONE + "\"}");
        DeviceActivity second = open(main, PHONE);
        // Writes btnStateForceStartStop and has the run-condition monitor decide again, then waits
        // for STATE_DISABLED before the second removal.
        main.preferences.edit().putInt("btnStateForceStartStop", 2).commit();
        main.service.runConditionMonitor.updateShouldRunDecision();
        assertTrue(AppHost.runUntil(() -> main.service.currentState == SyncthingService.STATE_DISABLED));
        second.findViewById(R.id.removeDevice).performClick();
        confirm();
        // Reads config.xml from the app's files dir directly; the file's text is the failure
        // message, so a miss shows what was left.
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

        // Create folder starts the folder editor for a result, in create mode, with request code
        // 402.
        activity.findViewById(R.id.createFolder).performClick();
        ShadowActivity.IntentForResult folder = shadow.getNextStartedActivityForResult();
        assertEquals(FolderActivity.class.getName(), folder.intent.getComponent().getClassName());
        assertTrue(folder.intent.getBooleanExtra(FolderActivity.IS_CREATE, false));
        assertEquals(402, folder.requestCode);

        // The sync-conditions screen receives "sc_device_" plus the device id as its key, and the
        // device's name for display.
        activity.findViewById(R.id.syncConditions).performClick();
        Intent conditions = shadow.getNextStartedActivity();
        assertEquals("sc_device_" + LAPTOP, conditions.getStringExtra(SyncConditionsActivity.OBJECT_PREFIX_AND_ID));
        assertEquals("laptop", conditions.getStringExtra(SyncConditionsActivity.OBJECT_READABLE_NAME));

        activity.findViewById(R.id.showQrCode).performClick();
        // The always-true condition gives AppHost one run before the dialog fragment is looked up
        // by its tag.
        AppHost.runUntil(() -> true);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("DeviceIdDialog"));

        // Discard asks first; after the confirm, the editor finishes with RESULT_CANCELED.
        activity.findViewById(R.id.discard).performClick();
        confirm();
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theFieldsEditTheDeviceAsTheUserTypes() {
        MainActivity main = AppHost.launchActive();
        // A device that is still being added can show its QR dialog as soon as an id is typed,
        // before any save.
        DeviceActivity added = open(main, null);
        added.editDeviceId.setText(PHONE);
        added.findViewById(R.id.showQrCode).performClick();
        AppHost.runUntil(() -> true);
        assertNotNull(added.getSupportFragmentManager().findFragmentByTag("DeviceIdDialog"));

        AppHost.daemonRequest("PUT", "/rest/config/devices/" + LAPTOP, "{\"deviceID\":\"" + LAPTOP + "\",\"name\":\"laptop\"}");
        DeviceActivity renamed = open(main, LAPTOP);
        // A changed name counts as unsaved, so back keeps the editor open and shows a dialog
        // instead.
        renamed.editDeviceName.setText("work laptop");
        renamed.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(renamed.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aRenameIsSavedAfterTheConfigWasReplaced() {
        MainActivity main = AppHost.launchActive();
        AppHost.daemonRequest("PUT", "/rest/config/devices/" + LAPTOP, "{\"deviceID\":\"" + LAPTOP + "\",\"name\":\"Old Laptop\"}");
        DeviceActivity activity = open(main, LAPTOP);
        activity.editDeviceName.setText("Studio Laptop");
        // Another change saved in the daemon: its ConfigSaved event replaces the app's config objects.
        Object loaded = main.getApi().getDevices(false).get(0);
        // Changing an unrelated option is enough; afterwards the listed device differs from the
        // kept one by identity, not by content.
        AppHost.daemonRequest("PUT", "/rest/config/options", "{\"localAnnounceEnabled\":false}");
        assertTrue(AppHost.runUntil(() -> main.getApi().getDevices(false).get(0) != loaded));
        // Saving after the swap must still send the typed name, which is checked in the daemon's
        // own config.
        activity.findViewById(R.id.save).performClick();
        assertTrue(AppHost.runUntil(() -> AppHost.daemonRequest("GET", "/rest/config/devices", null).contains("Studio Laptop")));
    }

    @Test
    public void aDiscardedRenameLeavesTheDevicesTab() {
        MainActivity main = AppHost.launchActive();
        AppHost.daemonRequest("PUT", "/rest/config/devices/" + PHONE, "{\"deviceID\":\"" + PHONE + "\",\"name\":\"Kitchen Tablet\"}");
        DeviceActivity activity = open(main, PHONE);
        activity.editDeviceName.setText("Should Not Stick");
        activity.findViewById(R.id.discard).performClick();
        confirm();
        assertTrue(activity.isFinishing());
        // Once the rename is discarded, the devices tab, shown anew by switching away and back,
        // still shows the old name.
        ViewPager pager = main.findViewById(R.id.pager);
        pager.setCurrentItem(0);
        pager.setCurrentItem(2);
        ListView list = main.findViewById(android.R.id.list);
        assertEquals("Kitchen Tablet", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
    }

    @Test
    public void aDeviceOrFolderCreatedFromTheOtherEditorIsSharedWithIt() throws Exception {
        // Launches with one folder "photos" in the config, whose path is a new temporary
        // directory.
        MainActivity main = AppHost.launch(AppHost.STAND_IN.getPath(), "    <folder id=\"photos\" label=\"Photos\" path=\""
                + tmp.newFolder("photos") + "\" type=\"sendreceive\"></folder>\n");
        assertTrue(AppHost.runUntil(() -> main.getApi() != null && main.getApi().getFolderById("photos") != null));
        // The folder editor's "Share with a new device": the saved device joins the folder.
        FolderActivity photos = Robolectric.buildActivity(FolderActivity.class,
                new Intent(main, FolderActivity.class).putExtra(FolderActivity.FOLDER_ID, "photos")).setup().get();
        AppHost.runUntil(() -> photos.folder != null);
        photos.findViewById(R.id.folderNewDevice).performClick();
        // The folder editor starts the device editor for a result; the test builds it, saves a
        // device, then hands the device editor's result code and intent back to the folder editor.
        IntentForResult request = shadowOf(photos).getNextStartedActivityForResult();
        DeviceActivity laptop = Robolectric.buildActivity(DeviceActivity.class, request.intent).setup().get();
        AppHost.runUntil(() -> laptop.device != null);
        laptop.editDeviceId.setText(LAPTOP);
        laptop.findViewById(R.id.save).performClick();
        shadowOf(photos).receiveResult(request.intent, shadowOf(laptop).getResultCode(), shadowOf(laptop).getResultIntent());
        assertTrue(AppHost.runUntil(() -> sharedWith("photos", LAPTOP)));

        // The device editor's "Create folder": the saved folder is shared with the device.
        DeviceActivity editor = open(main, LAPTOP);
        // The reverse direction: the device editor starts a folder editor, which gets a path
        // through FolderActivityTest.pick and is saved, and its result is fed back once it has
        // finished.
        editor.findViewById(R.id.createFolder).performClick();
        request = shadowOf(editor).getNextStartedActivityForResult();
        FolderActivity created = Robolectric.buildActivity(FolderActivity.class, request.intent).setup().get();
        FolderActivityTest.pick(created, tmp.newFolder("music"));
        created.findViewById(R.id.folderSave).performClick();
        assertTrue(AppHost.runUntil(created::isFinishing));
        shadowOf(editor).receiveResult(request.intent, shadowOf(created).getResultCode(), shadowOf(created).getResultIntent());
        assertTrue(AppHost.runUntil(() -> sharedWith(created.folder.id, LAPTOP)));
    }

    /** Whether the daemon's config shares the folder with the device. */
    private static boolean sharedWith(String folderId, String deviceId) {
        // Scans the daemon's folder list for the id; on a match it reports whether the device id
        // appears anywhere in that folder's devices array as serialized JSON, and an unknown
        // folder gives false.
        for (JsonElement folder : JsonParser.parseString(AppHost.daemonRequest("GET", "/rest/config/folders", null)).getAsJsonArray()) {
            if (folder.getAsJsonObject().get("id").getAsString().equals(folderId)) {
                return folder.getAsJsonObject().get("devices").toString().contains(deviceId);
            }
        }
        return false;
    }

    @Test
    public void aDeviceTheDaemonRefusesLeavesTheAppsConfig() {
        MainActivity main = AppHost.launchActive();
        DeviceActivity refused = open(main, null);
        // One group too short.
        refused.editDeviceId.setText(LAPTOP.substring(0, LAPTOP.lastIndexOf('-')));
        // After this save the app's device list must stay empty; the well-formed id saved next
        // must reach the daemon, which shows the refusal is not a general save failure.
        refused.findViewById(R.id.save).performClick();
        assertTrue(AppHost.runUntil(() -> main.getApi().getDevices(false).isEmpty()));

        DeviceActivity accepted = open(main, null);
        accepted.editDeviceId.setText(PHONE);
        accepted.findViewById(R.id.save).performClick();
        assertTrue(AppHost.runUntil(() -> AppHost.daemonRequest("GET", "/rest/config/devices", null).contains(PHONE)));
    }
}
