/*
 * Robolectric tests for the home-screen widgets. Each test can launch the app through AppHost and
 * bind one widget of each provider under a fixed ID. It then sends both an update broadcast and
 * reads the inflated views back from the shadow AppWidgetManager. The tests check the status text
 * and the device and folder counts, which are read from the daemon's config.xml, in three cases: a
 * running daemon, a daemon that cannot start, and a click that opens MainActivity.
 */
package com.quanerix.syncthingandroid.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.github.catfriend1.syncthingfork.R;
import com.quanerix.syncthingandroid.AppHost;
import com.quanerix.syncthingandroid.activities.MainActivity;
import com.quanerix.syncthingandroid.model.Device;
import com.quanerix.syncthingandroid.model.Folder;
import com.quanerix.syncthingandroid.model.SharedWithDevice;
import com.quanerix.syncthingandroid.service.RestApi;
import com.quanerix.syncthingandroid.service.SyncthingService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SmWidgetProviderTest {

    /**
     * Fixed widget IDs: SMALL is bound to SmWidgetProvider and LARGE to SmWidgetProvider4x2, and
     * text() uses the same IDs to find each widget's inflated view.
     */
    private static final int SMALL = 1;
    private static final int LARGE = 2;

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager manager = AppWidgetManager.getInstance(app);

    @After
    public void tearDown() {
        // Runs after every test, including clickOpensMainActivity, which never launches the app
        // itself.
        AppHost.stop();
    }

    /** Places one widget of each provider as a launcher does (the 4x2 one on wider cells) and updates both. */
    private void placeWidgets() {
        ShadowAppWidgetManager shadow = shadowOf(manager);
        // The shadow binds an ID in bindAppWidgetIdIfAllowed only while binding is allowed;
        // otherwise getViewFor would have no view for either ID.
        shadow.setAllowedToBindAppWidgets(true);
        Bundle wide = new Bundle();
        // Only the large widget gets this options bundle, so it alone reports a minimum width of
        // 250.
        wide.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 250);
        ComponentName small = new ComponentName(app, SmWidgetProvider.class);
        ComponentName large = new ComponentName(app, SmWidgetProvider4x2.class);
        manager.bindAppWidgetIdIfAllowed(SMALL, small);
        manager.bindAppWidgetIdIfAllowed(LARGE, large, wide);
        // The update broadcast makes each provider push its RemoteViews, which the shadow manager
        // then inflates for getViewFor.
        app.sendBroadcast(update(small, SMALL));
        app.sendBroadcast(update(large, LARGE));
    }

    /**
     * An explicit update intent aimed at one provider, carrying a one-element ID array so that
     * only that widget is refreshed.
     */
    private static Intent update(ComponentName provider, int widgetId) {
        return new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widgetId});
    }

    private String text(int widgetId, int viewId) {
        View view = shadowOf(manager).getViewFor(widgetId).findViewById(viewId);
        // Yields null when the widget's layout has no such view, which is how the small widget's
        // missing sync line is asserted.
        return view == null ? null : ((TextView) view).getText().toString();
    }

    private static Device device(String id) {
        Device device = new Device();
        device.deviceID = id;
        // Gives the device a single address, "dynamic".
        device.addresses = Arrays.asList("dynamic");
        return device;
    }

    /**
     * Adds one SharedWithDevice entry for each ID given; with no IDs the list is empty rather than
     * null.
     */
    private static Folder folder(String id, String... sharedWith) {
        Folder folder = new Folder();
        folder.id = id;
        folder.path = "/tmp/" + id;
        folder.devices = new ArrayList<>();
        for (String deviceId : sharedWith) {
            SharedWithDevice shared = new SharedWithDevice();
            shared.deviceID = deviceId;
            folder.devices.add(shared);
        }
        return folder;
    }

    @Test
    public void widgetsShowRunningAndTheConfigsCounts() {
        MainActivity activity = AppHost.launch();
        // The service's api and config are only used once the daemon is active, so the test waits
        // for that first.
        assertTrue(AppHost.runUntil(() -> activity.service.currentState == SyncthingService.STATE_ACTIVE));
        // Two more devices and two folders shared with them, saved by the daemon into config.xml.
        String second = "BBBBBBB-BBBBBBB-BBBBBBB-BBBBBBB-BBBBBBB-BBBBBBB-BBBBBBB-BBBBBBB".replace("-", "").substring(0, 52);
        // Removing the dashes leaves 56 B characters, and substring keeps the first 52; replacing
        // every B with C gives a second, distinct 52-character ID.
        String third = second.replace('B', 'C');
        RestApi api = activity.service.api;
        // The config lists are changed while holding api.lock.
        synchronized (api.lock) {
            api.config.devices.add(device(second));
            api.config.devices.add(device(third));
            api.config.folders.add(folder("photos", second, third));
            api.config.folders.add(folder("music", second));
        }
        api.saveConfig();
        // The widget reads config.xml through readConfigXml rather than the in-memory config, so
        // the test waits until the saved file contains the last added folder.
        assertTrue(AppHost.runUntil(() -> SmWidgetProvider.readConfigXml(app).contains("id=\"music\"")));

        placeWidgets();

        assertTrue(AppHost.runUntil(() -> "Running".equals(text(SMALL, R.id.widget_status_text))));
        // The expected 3 devices are the two added here plus one the config already held; the
        // expected 2 folders are photos and music.
        assertEquals("Devices: 3 · Folders: 2", text(SMALL, R.id.widget_counts));
        assertNull(text(SMALL, R.id.widget_sync_line));
        // The large widget puts the status into its sync line and leaves its status text empty,
        // while the small widget has no sync line at all.
        assertEquals("Running", text(LARGE, R.id.widget_sync_line));
        assertEquals("", text(LARGE, R.id.widget_status_text));
        assertEquals("Devices: 3 · Folders: 2", text(LARGE, R.id.widget_counts));
    }

    @Test
    public void widgetsShowStoppedWithoutDaemon() {
        // The daemon path does not exist, so the service cannot start it.
        AppHost.launch("/nonexistent/daemon");

        placeWidgets();

        assertTrue(AppHost.runUntil(() -> "Stopped".equals(text(SMALL, R.id.widget_status_text))));
        assertEquals("Stopped", text(LARGE, R.id.widget_status_text));
        assertEquals("Stopped", text(LARGE, R.id.widget_sync_line));
        // With no daemon the counts fall back to zero devices and zero folders.
        assertEquals("Devices: 0 · Folders: 0", text(SMALL, R.id.widget_counts));
    }

    @Test
    public void clickOpensMainActivity() {
        placeWidgets();
        // Runs the queued update broadcasts so the large widget's view exists before it is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();

        shadowOf(manager).getViewFor(LARGE).performClick();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }
}
