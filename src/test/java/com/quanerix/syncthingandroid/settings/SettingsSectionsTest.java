/*
 * Exercises the settings root and some of its sections. The root must list every category. A Run
 * conditions switch must be stored and acted on by the service. The web UI port field must refuse
 * out-of-range ports and move the daemon, and the licenses section must list libraries with their
 * versions. openRoot launches the app once per test but builds a fresh SettingsActivity on every
 * call, so a reopened screen reads stored values. Results are checked through the service's
 * SharedPreferences, its state and config.xml.
 */
package com.quanerix.syncthingandroid.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.github.catfriend1.syncthingfork.R;
import com.quanerix.syncthingandroid.AppHost;
import com.quanerix.syncthingandroid.ComposeTree;
import com.quanerix.syncthingandroid.activities.MainActivity;
import com.quanerix.syncthingandroid.service.SyncthingService;

import unnamed.ConfigFiles;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The settings root and its Run conditions and Daemon options sections. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class SettingsSectionsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @After
    public void tearDown() {
        AppHost.stop();
    }

    /** Starts the app and opens the settings at their root. */
    private SettingsActivity openRoot() {
        // Launches only on the first call; a later openRoot in the same test reuses the running
        // app and opens a new settings activity over it.
        if (main == null) {
            main = AppHost.launchActiveDecliningUsageReporting();
        }
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, new Intent(main, SettingsActivity.class)).setup().get();
        // Waits for the licenses category title before returning, which is taken as the root being
        // shown.
        assertTrue(AppHost.runUntil(() -> tree(settings).texts().contains(app.getString(R.string.category_licenses))));
        return settings;
    }

    private static ComposeTree tree(SettingsActivity settings) {
        return new ComposeTree(settings.getWindow().getDecorView());
    }

    private SharedPreferences preferences() {
        return main.service.preferences;
    }

    @Test
    public void rootListsTheSectionsAndARunConditionSwitchIsKept() {
        SettingsActivity settings = openRoot();
        // All ten section titles; only their presence is checked, not their order.
        int[] sections = {R.string.category_run_conditions, R.string.category_user_interface, R.string.category_behavior,
                R.string.category_syncthing_options, R.string.category_backup, R.string.category_custom_certificate,
                R.string.category_experimental, R.string.category_troubleshooting, R.string.category_about, R.string.category_licenses};
        for (int section : sections) {
            assertTrue(tree(settings).texts().contains(app.getString(section)));
        }
        tree(settings).click(app.getString(R.string.category_run_conditions));
        assertTrue(AppHost.runUntil(() -> tree(settings).texts().contains(app.getString(R.string.run_only_on_wifi_title))));
        // The switch starts off, so a single click turns it on.
        assertFalse(preferences().getBoolean("run_only_on_wifi", false));
        tree(settings).click(app.getString(R.string.run_only_on_wifi_title));
        assertTrue(AppHost.runUntil(() -> preferences().getBoolean("run_only_on_wifi", false)));
        // Leaving the section has the service decide again: on mobile data, the daemon stops.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // The network is switched to mobile before back is pressed, so the check that back
        // triggers sees no Wi-Fi. The recorded reason is checked along with the state.
        settings.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(AppHost.runUntil(() -> main.service.currentState == SyncthingService.STATE_DISABLED));
        assertEquals(app.getString(R.string.reason_not_on_wifi), main.service.runConditionMonitor.reason);
        // Finishing this instance lets openRoot build a fresh one, whose switch must read the
        // stored value.
        settings.finish();

        // Reopened, the switch reads the stored value: clicking it now turns it off.
        SettingsActivity again = openRoot();
        tree(again).click(app.getString(R.string.category_run_conditions));
        assertTrue(AppHost.runUntil(() -> tree(again).texts().contains(app.getString(R.string.run_only_on_wifi_title))));
        tree(again).click(app.getString(R.string.run_only_on_wifi_title));
        // Waiting for false with true as the default means the key must be stored and off, not
        // merely absent.
        assertTrue(AppHost.runUntil(() -> !preferences().getBoolean("run_only_on_wifi", true)));
    }

    @Test
    public void thePortFieldTakesOnlyPortsInRangeAndMovesTheDaemon() {
        SettingsActivity settings = openRoot();
        tree(settings).click(app.getString(R.string.category_syncthing_options));
        assertTrue(AppHost.runUntil(() -> tree(settings).texts().contains(app.getString(R.string.webui_port_title))));
        tree(settings).click(app.getString(R.string.webui_port_title));
        // Expected toast for out-of-range ports, formatted with the bounds 1024 and 65535.
        String message = app.getString(R.string.invalid_port_number, 1024, 65535);
        // The port in use before the change, which must still be in config.xml after the refused
        // inputs.
        int port = main.service.api.address.getPort();
        // 80 is below the range and 70000 above it. Each is refused with a long toast, and the
        // dialog stays open for the next try.
        for (String bad : new String[] {"80", "70000"}) {
            ShadowToast.reset();
            ComposeTree.latestDialog().setText(bad);
            ComposeTree.latestDialog().click("OK");
            assertTrue(AppHost.runUntil(() -> message.equals(ShadowToast.getTextOfLatestToast())));
            assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        }
        assertTrue(configXml().contains(":" + port + "</address>"));
        // 8443 is within 1024 to 65535, so it is accepted and written into config.xml's address.
        ComposeTree.latestDialog().setText("8443");
        ComposeTree.latestDialog().click("OK");
        // config.xml holds the new port, and the service talks to the daemon there.
        assertTrue(configXml().contains(":8443</address>"));
        // The service must become active again with its api pointing at port 8443.
        assertTrue(AppHost.runUntil(() -> main.service.currentState == SyncthingService.STATE_ACTIVE
                && main.service.api != null && main.service.api.address.getPort() == 8443));
    }

    @Test
    public void licensesListTheAppsLibraries() {
        SettingsActivity settings = openRoot();
        tree(settings).click(app.getString(R.string.category_licenses));
        // The first libraries by name, with their versions from pom.xml.
        assertTrue(AppHost.runUntil(() -> tree(settings).texts().contains("Activity")));
        // A library entry's text holds the version line and the license name, separated by a
        // newline.
        assertTrue(tree(settings).texts().contains("1.11.0\nThe Apache Software License, Version 2.0"));
    }

    private String configXml() {
        try {
            // Reads config.xml with the platform default charset. An IOException is rethrown as an
            // AssertionError, so callers need no checked exception handling.
            return new String(java.nio.file.Files.readAllBytes(ConfigFiles.getConfigFile(app).toPath()));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
