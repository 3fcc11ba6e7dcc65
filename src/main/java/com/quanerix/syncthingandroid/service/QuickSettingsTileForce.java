package com.quanerix.syncthingandroid.service;

import android.content.Intent;
import android.content.SharedPreferences;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.github.catfriend1.syncthingfork.R;
import com.quanerix.syncthingandroid.SyncthingApp;

import javax.inject.Inject;

import unnamed.RunConditionMonitor;

/**
 * Quick settings tile for the status tab's Follow / Force start / Force stop buttons: a click moves
 * "btnStateForceStartStop" on to the next value (0, 1, 2) and asks the run-condition monitor to
 * decide again. The tile shows the current value, and is active while it forces.
 */
public class QuickSettingsTileForce extends TileService {

    private static final int[] LABELS = {R.string.button_follow_run_conditions, R.string.button_force_start, R.string.button_force_stop};

    /** Injected: the app's preferences. */
    @Inject
    SharedPreferences mPreferences;

    @Override
    public void onCreate() {
        super.onCreate();
        ((SyncthingApp) getApplication()).injector.component.inject(this);
    }

    @Override
    public void onStartListening() {
        showState();
    }

    @Override
    public void onClick() {
        int state = (mPreferences.getInt("btnStateForceStartStop", 0) + 1) % 3;
        mPreferences.edit().putInt("btnStateForceStartStop", state).apply();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(RunConditionMonitor.ACTION_UPDATE_SHOULD_RUN_DECISION));
        showState();
    }

    private void showState() {
        int state = mPreferences.getInt("btnStateForceStartStop", 0);
        Tile tile = getQsTile();
        tile.setLabel(getString(LABELS[state]));
        tile.setState(state == 0 ? Tile.STATE_INACTIVE : Tile.STATE_ACTIVE);
        tile.updateTile();
    }
}
