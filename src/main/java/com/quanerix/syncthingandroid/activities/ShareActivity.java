package com.quanerix.syncthingandroid.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.catfriend1.syncthingfork.R;
import com.quanerix.syncthingandroid.SyncthingApp;
import com.quanerix.syncthingandroid.model.Folder;
import com.quanerix.syncthingandroid.service.RestApi;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ComposeUtils;
import unnamed.ConfigParseException;
import unnamed.CopyFilesTask;
import unnamed.ServiceBoundActivity;
import unnamed.TaggedWrapper;

/**
 * Receives files shared from other apps (ACTION_SEND, ACTION_SEND_MULTIPLE) and copies them into
 * the chosen folder with CopyFilesTask.
 */
public class ShareActivity extends ServiceBoundActivity {

    /** Read where the copy ends; holds nothing. */
    public static int classTag;

    public SharedPreferences preferences;
    public boolean verboseLog;
    private final HashMap<Uri, String> files = new HashMap<>();
    private final List<Folder> folders = new ArrayList<>();
    private Spinner folderSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = ((SyncthingApp) getApplication()).injector.prefsProvider.get();
        verboseLog = ComposeUtils.toBoolean(preferences);
        setContentView(R.layout.activity_share);
        List<Uri> uris = new ArrayList<>();
        if (Intent.ACTION_SEND_MULTIPLE.equals(getIntent().getAction())) {
            uris.addAll(getIntent().<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM));
        } else {
            uris.add(getIntent().<Uri>getParcelableExtra(Intent.EXTRA_STREAM));
        }
        for (Uri uri : uris) {
            files.put(uri, displayName(uri));
        }
        ((TextView) findViewById(R.id.sharedFiles)).setText(String.join("\n", files.values()));
        folderSpinner = findViewById(R.id.folders);
        showFolders(null);
        findViewById(R.id.save).setOnClickListener(v -> {
            Folder folder = folders.get(folderSpinner.getSelectedItemPosition());
            new CopyFilesTask(this, files, folder, new File(folder.path),
                    ((CheckBox) findViewById(R.id.overwrite)).isChecked()).execute();
        });
        findViewById(R.id.cancel).setOnClickListener(v -> finish());
    }

    @Override
    public void onApiAvailable(RestApi api) {
        showFolders(api);
    }

    /** The folders to copy into: from the API once it is up, else from config.xml. */
    private void showFolders(RestApi api) {
        folders.clear();
        try {
            folders.addAll(new TaggedWrapper(this).getFolders(api));
        } catch (ConfigParseException e) {
            // No config yet: nothing to copy into until the daemon has written one.
        }
        List<String> labels = new ArrayList<>();
        for (Folder folder : folders) {
            labels.add(folder.label == null || folder.label.isEmpty() ? folder.id : folder.label);
        }
        folderSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, labels));
        findViewById(R.id.save).setEnabled(!folders.isEmpty());
    }

    /** The file name the sharing app gives, else the last part of the URI. */
    private String displayName(Uri uri) {
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // Some URIs (file://) have no provider to ask.
        }
        return uri.getLastPathSegment();
    }
}
