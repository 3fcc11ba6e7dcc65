/*
 * Checks that both tile services are declared for the quick settings tile intent. It then builds
 * each tile with Robolectric against a service already in the active state and reads both the
 * shared default preferences and the tile's label and state. The force tile cycles the int pref
 * btnStateForceStartStop through 1, 2 and 0. At 2 the daemon stops, and at 0 the run-condition
 * decision comes back. The schedule tile toggles the boolean pref run_on_time_schedule, and the
 * daemon stops while the schedule is on.
 */
package com.quanerix.syncthingandroid.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import com.quanerix.syncthingandroid.AppHost;
import com.quanerix.syncthingandroid.activities.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuickSettingsTilesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same default preferences object that each tile holds, which assertSame checks, so the
     * pref values the tiles write can be read here.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @After
    public void tearDown() {
        AppHost.stop();
    }

    private static SyncthingService activeService() {
        MainActivity activity = AppHost.launch();
        assertTrue(AppHost.runUntil(() -> activity.service.currentState == SyncthingService.STATE_ACTIVE));
        return activity.service;
    }

    @Test
    public void forceTileCyclesFollowForceStartForceStop() {
        List<String> tiles = new ArrayList<>();
        // Lists every service in the app that answers the quick settings tile action, in other
        // words the services declared with that intent filter.
        for (ResolveInfo info : app.getPackageManager().queryIntentServices(new Intent(TileService.ACTION_QS_TILE), 0)) {
            tiles.add(info.serviceInfo.name);
        }
        assertTrue(tiles.contains(QuickSettingsTileForce.class.getName()));
        assertTrue(tiles.contains(QuickSettingsTileSchedule.class.getName()));
        SyncthingService service = activeService();
        // create runs onCreate without binding, and onStartListening is then called by hand so
        // getQsTile shows the current state.
        QuickSettingsTileForce tile = Robolectric.buildService(QuickSettingsTileForce.class).create().get();
        assertSame(prefs, tile.mPreferences);
        tile.onStartListening();
        assertEquals("Follow run conditions", tile.getQsTile().getLabel());
        assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());

        tile.onClick();
        // One click moves the pref from 0 to 1, which makes the label "Force start" and the tile
        // state active.
        assertEquals(1, prefs.getInt("btnStateForceStartStop", 0));
        assertEquals("Force start", tile.getQsTile().getLabel());
        assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());

        tile.onClick();
        assertEquals(2, prefs.getInt("btnStateForceStartStop", 0));
        assertEquals("Force stop", tile.getQsTile().getLabel());
        // At 2, "Force stop" disables the service, clears shouldRun, and ends the daemon process.
        assertTrue(AppHost.runUntil(() -> service.currentState == SyncthingService.STATE_DISABLED));
        assertFalse(service.runConditionMonitor.shouldRun);
        assertFalse(service.process.isAlive());

        tile.onClick();
        // A third click wraps the pref back to 0, and shouldRun is polled because it recovers
        // after the click returns.
        assertEquals(0, prefs.getInt("btnStateForceStartStop", 0));
        assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());
        assertTrue(AppHost.runUntil(() -> service.runConditionMonitor.shouldRun));
    }

    @Test
    public void scheduleTileSwitchesTheSchedule() {
        SyncthingService service = activeService();
        QuickSettingsTileSchedule tile = Robolectric.buildService(QuickSettingsTileSchedule.class).create().get();
        assertSame(prefs, tile.mPreferences);
        tile.onStartListening();
        assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());

        tile.onClick();
        // The first click turns the schedule pref on and makes the tile active.
        assertTrue(prefs.getBoolean("run_on_time_schedule", false));
        assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());
        // Outside the schedule's time window the daemon stops.
        assertTrue(AppHost.runUntil(() -> service.currentState == SyncthingService.STATE_DISABLED));

        tile.onClick();
        // A second click turns the pref off again, and shouldRun comes back once the schedule no
        // longer applies.
        assertFalse(prefs.getBoolean("run_on_time_schedule", false));
        assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());
        assertTrue(AppHost.runUntil(() -> service.runConditionMonitor.shouldRun));
    }
}
