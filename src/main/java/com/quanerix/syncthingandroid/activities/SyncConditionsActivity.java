package com.quanerix.syncthingandroid.activities;

import androidx.activity.ComponentActivity;
import android.os.Bundle;
import android.widget.TextView;

import com.github.catfriend1.syncthingfork.R;

/**
 * The sync conditions of one folder or device, named by OBJECT_PREFIX_AND_ID
 * ("sc_folder_<id>" or "sc_device_<id>") and shown under OBJECT_READABLE_NAME.
 */
public class SyncConditionsActivity extends ComponentActivity {

    public static final String OBJECT_PREFIX_AND_ID = ".activities.SyncConditionsActivity.OBJECT_PREFIX_AND_ID";
    public static final String OBJECT_READABLE_NAME = ".activities.SyncConditionsActivity.OBJECT_READABLE_NAME";
    /** Read where the screen is started; holds nothing. */
    public static int CLASS_TOKEN;
    public static int initMarker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync_conditions);
        ((TextView) findViewById(R.id.objectName)).setText(getIntent().getStringExtra(OBJECT_READABLE_NAME));
        getOnBackPressedDispatcher().addCallback(this, new unnamed.CallbackDispatcher((byte) 9, this, true));
    }
}
