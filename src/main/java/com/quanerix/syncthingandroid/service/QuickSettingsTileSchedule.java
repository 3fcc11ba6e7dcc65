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
 * Quick settings tile for the sync schedule: a click switches "run_on_time_schedule" and asks the
 * run-condition monitor to decide again. The tile is active while the schedule is on.
 */
public class QuickSettingsTileSchedule extends TileService {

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
        boolean scheduled = !mPreferences.getBoolean("run_on_time_schedule", false);
        mPreferences.edit().putBoolean("run_on_time_schedule", scheduled).apply();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(RunConditionMonitor.ACTION_UPDATE_SHOULD_RUN_DECISION));
        showState();
    }

    private void showState() {
        Tile tile = getQsTile();
        tile.setLabel(getString(R.string.tile_schedule_label));
        tile.setState(mPreferences.getBoolean("run_on_time_schedule", false) ? Tile.STATE_ACTIVE : Tile.STATE_INACTIVE);
        tile.updateTile();
    }
}
