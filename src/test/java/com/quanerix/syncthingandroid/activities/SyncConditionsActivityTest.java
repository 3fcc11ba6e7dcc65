/*
 * Starts the app with two folders or two devices, opens one of them in its editor, and turns on
 * that object's own sync conditions with Wi-Fi only. It then switches the emulated network through
 * the ConnectivityManager shadow and reads the paused flags back from the daemon's REST config.
 * The helpers run in a set order: conditions opens the conditions screen from an editor button,
 * wifiOnly sets it up and goes back, network changes the connection type, and paused polls the
 * daemon. The last test also shows that turning the conditions off undoes only the pause they set,
 * and leaves a pause made outside them in place.
 */
package com.quanerix.syncthingandroid.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.CompoundButton;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.github.catfriend1.syncthingfork.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.quanerix.syncthingandroid.AppHost;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/** A folder's or device's own sync conditions pause it in the daemon's config while they are not met. */
@RunWith(RobolectricTestRunner.class)
public class SyncConditionsActivityTest {

    /**
     * Device IDs shared with DeviceActivityTest, so both tests add the same devices.
     */
    private static final String LAPTOP = DeviceActivityTest.LAPTOP;
    private static final String PHONE = DeviceActivityTest.PHONE;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        AppHost.stop();
    }

    /** Opens the editor's Sync conditions. */
    private static SyncConditionsActivity conditions(Activity editor, int button) {
        // Robolectric records the intent from the button instead of launching it, so the recorded
        // intent is taken from the shadow and built into a real activity by hand.
        editor.findViewById(button).performClick();
        return Robolectric.buildActivity(SyncConditionsActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
    }

    /** Opens the editor's Sync conditions, turns them on with Wi-Fi only, and goes back. */
    private static void wifiOnly(Activity editor, int button) {
        SyncConditionsActivity conditions = conditions(editor, button);
        ((CompoundButton) conditions.findViewById(R.id.syncConditionsEnabled)).setChecked(true);
        ((CompoundButton) conditions.findViewById(R.id.runOnlyOnWifi)).setChecked(true);
        // Leaves through the back dispatcher, as a user would; the assertion checks that the
        // screen really closes.
        conditions.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(conditions.isFinishing());
    }

    /** Puts the phone on Wi-Fi or on mobile data, as its network would. */
    private static void network(Activity activity, int type) {
        // Arguments in order: detailed state, network type, subtype 0, available, and state.
        // Setting the shadow alone tells no one, so the broadcast that follows is what lets
        // listeners react.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Whether the daemon's config (folders or devices) has the object with that ID paused. */
    private static boolean paused(String kind, String idName, String id) {
        // GET on /rest/config/folders or /rest/config/devices returns a JSON array, and each entry
        // is matched on its own ID field ("id" for folders, "deviceID" for devices).
        for (JsonElement object : JsonParser.parseString(AppHost.daemonRequest("GET", "/rest/config/" + kind, null)).getAsJsonArray()) {
            if (object.getAsJsonObject().get(idName).getAsString().equals(id)) {
                return object.getAsJsonObject().get("paused").getAsBoolean();
            }
        }
        // An ID that is not found throws instead of returning false, so a missing object can never
        // pass as unpaused.
        throw new AssertionError("no " + id + " in " + kind);
    }

    /** On mobile data the object is paused and the other is not; back on Wi-Fi it is not. */
    private static void pausedOnMobileDataOnly(Activity main, String kind, String idName, String id, String other) {
        network(main, ConnectivityManager.TYPE_MOBILE);
        // The target is polled until it is paused, but the other object is checked once, right
        // after, and must not be paused.
        assertTrue(AppHost.runUntil(() -> paused(kind, idName, id)));
        assertFalse(paused(kind, idName, other));
        network(main, ConnectivityManager.TYPE_WIFI);
        assertTrue(AppHost.runUntil(() -> !paused(kind, idName, id)));
    }

    @Test
    public void aFolderOnWifiOnlyIsPausedOnMobileData() throws Exception {
        MainActivity main = AppHost.launch(AppHost.STAND_IN.getPath(),
                "    <folder id=\"photos\" label=\"Photos\" path=\"" + tmp.newFolder("photos") + "\" type=\"sendreceive\"></folder>\n"
                + "    <folder id=\"music\" label=\"Music\" path=\"" + tmp.newFolder("music") + "\" type=\"sendreceive\"></folder>\n");
        // The test starts on Wi-Fi, so the conditions are met before they are turned on.
        network(main, ConnectivityManager.TYPE_WIFI);
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        ListView list = main.findViewById(R.id.folderList);
        assertTrue(AppHost.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        // Clicks the first row without assuming which folder it is: the ID is read from the
        // editor, and the other folder is derived from it.
        list.performItemClick(null, 0, 0);
        FolderActivity editor = Robolectric.buildActivity(FolderActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The editor fills in its folder later, so it is polled for before the ID is read.
        assertTrue(AppHost.runUntil(() -> editor.folder != null));
        String id = editor.folder.id;
        String other = id.equals("photos") ? "music" : "photos";
        wifiOnly(editor, R.id.folderSyncConditions);
        pausedOnMobileDataOnly(main, "folders", "id", id, other);
    }

    @Test
    public void aDeviceOnWifiOnlyIsPausedOnMobileData() {
        MainActivity main = AppHost.launchActive();
        network(main, ConnectivityManager.TYPE_WIFI);
        AppHost.daemonRequest("PUT", "/rest/config/devices/" + LAPTOP, "{\"deviceID\":\"" + LAPTOP + "\",\"name\":\"laptop\"}");
        AppHost.daemonRequest("PUT", "/rest/config/devices/" + PHONE, "{\"deviceID\":\"" + PHONE + "\",\"name\":\"phone\"}");
        // Waits until the app's API lists both devices before the device page is shown.
        assertTrue(AppHost.runUntil(() -> main.getApi().getDevices(false).size() == 2));
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        ListView list = main.findViewById(android.R.id.list);
        assertTrue(AppHost.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        list.performItemClick(null, 0, 0);
        DeviceActivity editor = Robolectric.buildActivity(DeviceActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        String id = editor.device.deviceID;
        String other = id.equals(LAPTOP) ? PHONE : LAPTOP;
        // The name arrives later than the ID, so the editor is waited on before its conditions are
        // edited.
        assertTrue(AppHost.runUntil(() -> editor.device.name != null));
        wifiOnly(editor, R.id.syncConditions);
        pausedOnMobileDataOnly(main, "devices", "deviceID", id, other);
    }

    @Test
    public void turningTheConditionsOffUnpausesOnlyWhatTheyPaused() {
        MainActivity main = AppHost.launchActive();
        // Mobile data from the start means that turning on Wi-Fi only pauses the laptop right
        // away.
        network(main, ConnectivityManager.TYPE_MOBILE);
        AppHost.daemonRequest("PUT", "/rest/config/devices/" + LAPTOP, "{\"deviceID\":\"" + LAPTOP + "\",\"name\":\"laptop\"}");
        DeviceActivity editor = DeviceActivityTest.open(main, LAPTOP);
        assertTrue(AppHost.runUntil(() -> editor.device.name != null));
        wifiOnly(editor, R.id.syncConditions);
        assertTrue(AppHost.runUntil(() -> paused("devices", "deviceID", LAPTOP)));

        ((CompoundButton) conditions(editor, R.id.syncConditions).findViewById(R.id.syncConditionsEnabled)).setChecked(false);
        assertTrue(AppHost.runUntil(() -> !paused("devices", "deviceID", LAPTOP)));

        // Paused in the Web GUI while its own conditions are off, it stays paused.
        AppHost.daemonRequest("PUT", "/rest/config/devices/" + LAPTOP, "{\"deviceID\":\"" + LAPTOP + "\",\"paused\":true}");
        // get(0) is the laptop, the only device added in this test.
        assertTrue(AppHost.runUntil(() -> main.getApi().getDevices(false).get(0).paused));
        // Makes the app re-evaluate its run conditions now. Because the laptop's own conditions
        // are off, the pause set through REST must survive that re-evaluation.
        main.service.runConditionMonitor.updateShouldRunDecision();
        assertTrue(main.getApi().getDevices(false).get(0).paused);
    }
}
