/*
 * Every key is built by RunConditionMonitor.objectKey from the intent's prefix, so prefix must be
 * read before bind or any objectKey call. The two condition switches go through bind, the
 * power-source spinner stores a value from power_source_values, and the master switch greys out
 * all three condition views. Every write goes through changed, so each change is applied and
 * broadcast at once; there is no save step.
 */
package com.quanerix.syncthingandroid.activities;

import androidx.activity.ComponentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.catfriend1.syncthingfork.R;
import com.quanerix.syncthingandroid.SyncthingApp;

import java.util.Arrays;
import java.util.List;

import unnamed.RunConditionMonitor;

/**
 * The sync conditions of one folder or device, named by OBJECT_PREFIX_AND_ID
 * ("sc_folder_<id>" or "sc_device_<id>") and shown under OBJECT_READABLE_NAME: a switch that
 * turns them on, and the run conditions that RunConditionMonitor reads, each stored under the
 * object's key and the global key's name (RunConditionMonitor.objectKey). A change has the
 * monitor decide again.
 */
public class SyncConditionsActivity extends ComponentActivity {

    public static final String OBJECT_PREFIX_AND_ID = ".activities.SyncConditionsActivity.OBJECT_PREFIX_AND_ID";
    public static final String OBJECT_READABLE_NAME = ".activities.SyncConditionsActivity.OBJECT_READABLE_NAME";
    /** Read where the screen is started; holds nothing. */
    public static int CLASS_TOKEN;
    public static int initMarker;

    private SharedPreferences preferences;
    private String prefix;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync_conditions);
        ((TextView) findViewById(R.id.objectName)).setText(getIntent().getStringExtra(OBJECT_READABLE_NAME));
        getOnBackPressedDispatcher().addCallback(this, new unnamed.CallbackDispatcher((byte) 9, this, true));
        preferences = ((SyncthingApp) getApplication()).injector.prefsProvider.get();
        // This must come before the bind calls below, which build their keys from prefix.
        prefix = getIntent().getStringExtra(OBJECT_PREFIX_AND_ID);
        CompoundButton enabled = findViewById(R.id.syncConditionsEnabled);
        CompoundButton wifi = bind(R.id.runOnlyOnWifi, "run_only_on_wifi", false);
        CompoundButton powerSaving = bind(R.id.respectPowerSaving, "respect_power_saving", true);
        Spinner powerSource = findViewById(R.id.powerSource);
        List<String> values = Arrays.asList(getResources().getStringArray(R.array.power_source_values));
        String powerSourceKey = RunConditionMonitor.objectKey(prefix, "power_source");
        // indexOf returns -1 for a stored value that is not in power_source_values, and Math.max
        // turns that into 0. For example, a stale value selects the first entry, which is also the
        // default when nothing is stored.
        powerSource.setSelection(Math.max(0, values.indexOf(preferences.getString(powerSourceKey, values.get(0)))));
        powerSource.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner can report the selection it already shows. Comparing with the stored
                // value keeps that report from writing or broadcasting when nothing changed.
                if (!values.get(position).equals(preferences.getString(powerSourceKey, values.get(0)))) {
                    changed(preferences.edit().putString(powerSourceKey, values.get(position)));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        String enabledKey = RunConditionMonitor.objectKey(prefix, RunConditionMonitor.OWN_CONDITIONS);
        enabled.setChecked(preferences.getBoolean(enabledKey, false));
        // Turning the master switch off only disables these views; their stored values are kept
        // and reappear when it is turned on again.
        View[] conditions = {wifi, powerSaving, powerSource};
        for (View condition : conditions) {
            condition.setEnabled(enabled.isChecked());
        }
        enabled.setOnCheckedChangeListener((button, checked) -> {
            for (View condition : conditions) {
                condition.setEnabled(checked);
            }
            // Only the master key is written here; the per-condition values stay as they were.
            changed(preferences.edit().putBoolean(enabledKey, checked));
        });
    }

    /** The switch of the object's own value of a global run condition. */
    private CompoundButton bind(int id, String globalKey, boolean defaultValue) {
        CompoundButton button = findViewById(id);
        String key = RunConditionMonitor.objectKey(prefix, globalKey);
        button.setChecked(preferences.getBoolean(key, defaultValue));
        // Each toggle is stored and broadcast immediately.
        button.setOnCheckedChangeListener((view, checked) -> changed(preferences.edit().putBoolean(key, checked)));
        return button;
    }

    /** Stores the change and has the run-condition monitor decide again. */
    private void changed(SharedPreferences.Editor edit) {
        // apply updates the in-memory preferences at once and writes to disk later, so a reader of
        // the same preferences sees the new value when the broadcast arrives.
        edit.apply();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(RunConditionMonitor.ACTION_UPDATE_SHOULD_RUN_DECISION));
    }
}
