/*
 * Edits one Folder object held in the folder field. When adding, it is built at once with a random
 * id and type sendreceive; when editing, it stays null until onApiAvailable copies the matching
 * folder from the API. The text fields write into it as the user types. Each picker result in
 * onActivityResult updates it, marks it dirty and redraws the fields through showFolder. onSave
 * checks the path and id, then either starts a background SyncthingTaskRunnable for a new folder
 * or replaces the edited folder in the API's config under its lock and saves the config.
 */
package com.quanerix.syncthingandroid.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.TextViewKt;

import com.github.catfriend1.syncthingfork.R;
import com.quanerix.syncthingandroid.model.Folder;
import com.quanerix.syncthingandroid.model.SharedWithDevice;
import com.quanerix.syncthingandroid.service.RestApi;

import java.io.File;
import java.util.Objects;
import java.util.Random;

import kotlin.Unit;

import unnamed.CallbackDispatcher;
import unnamed.FileUtils;
import unnamed.FolderClickListener;
import unnamed.ServiceBoundActivity;
import unnamed.SyncthingTaskRunnable;
import unnamed.TaggedRunnable;
import unnamed.TaggedWrapper;

/**
 * Adds a shared folder (IS_CREATE) or edits the one FOLDER_ID names. Its buttons open the
 * pickers and dialogs (FolderClickListener) whose results come back to onActivityResult; Save
 * creates the folder's markers and adds it (SyncthingTaskRunnable 8), or saves the edited one.
 */
public class FolderActivity extends ServiceBoundActivity {

    public static final String IS_CREATE = ".activities.FolderActivity.IS_CREATE";
    /**
     * DeviceActivity also reads this key from a result, as the extra that names a newly created
     * folder.
     */
    public static final String FOLDER_ID = ".activities.FolderActivity.FOLDER_ID";
    /** Read where the screen is used; hold nothing. */
    public static int initMarker;
    public static int staticId;
    public static int MODIFY_FOLDER_PREF_ID;

    /**
     * Null while editing until the API delivers the folder. The text watchers, onSave and
     * onActivityResult all check for null before using it.
     */
    public Folder folder;
    public boolean isCreate;
    /** The SAF tree the path was picked through, or null for a plain path. */
    public Uri rootUri;
    /**
     * For a plain path this comes from File.canWrite. For a pick made through the tree picker, it
     * only records whether a path could be derived from the tree.
     */
    public boolean pathWritable;
    public TaggedWrapper controller;
    /** Back is swallowed while saving, and asks before dropping unsaved changes. */
    public boolean ignoreBack;
    public boolean interceptBack;
    public EditText editLabel;
    public EditText editId;
    public TextView pathView;
    public TextView summaryView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder);
        controller = new TaggedWrapper(this);
        isCreate = getIntent().getBooleanExtra(IS_CREATE, false);
        editLabel = findViewById(R.id.editFolderLabel);
        editId = findViewById(R.id.editFolderId);
        pathView = findViewById(R.id.folderPath);
        summaryView = findViewById(R.id.folderSummary);
        // The fields edit the folder as the user types; a change makes Back ask first.
        TextViewKt.doAfterTextChanged(editLabel, text -> {
            // Objects.toString maps a null label to "", so the setText in showFolder does not mark
            // the screen dirty. For example, a null label with an empty field counts as equal.
            if (folder != null && !text.toString().equals(Objects.toString(folder.label, ""))) {
                folder.label = text.toString();
                setDirty(true);
            }
            return Unit.INSTANCE;
        });
        TextViewKt.doAfterTextChanged(editId, text -> {
            // The comparison uses the trimmed text, so typing "abc " over the id "abc" changes
            // nothing and does not mark the screen dirty.
            if (folder != null && !text.toString().trim().equals(folder.id)) {
                folder.id = text.toString().trim();
                setDirty(true);
            }
            return Unit.INSTANCE;
        });
        // Each control gets a FolderClickListener whose tag picks the action. Pickers and dialogs
        // report back through onActivityResult.
        pathView.setOnClickListener(new FolderClickListener(this, (byte) 1));
        findViewById(R.id.folderPickerBuiltIn).setOnClickListener(new FolderClickListener(this, (byte) 0));
        findViewById(R.id.folderSyncConditions).setOnClickListener(new FolderClickListener(this, (byte) 2));
        findViewById(R.id.folderType).setOnClickListener(new FolderClickListener(this, (byte) 3));
        findViewById(R.id.folderPullOrder).setOnClickListener(new FolderClickListener(this, (byte) 4));
        findViewById(R.id.folderVersioning).setOnClickListener(new FolderClickListener(this, (byte) 5));
        findViewById(R.id.folderNewDevice).setOnClickListener(new FolderClickListener(this, (byte) 6));
        findViewById(R.id.folderSave).setOnClickListener(v -> onSave());
        getOnBackPressedDispatcher().addCallback(this, new CallbackDispatcher((byte) 2, this, true));
        // A new folder is built at once, so the fields and Save work before the API is up. Its
        // label starts as "" rather than null.
        if (isCreate) {
            folder = new Folder();
            folder.id = newFolderId();
            folder.label = "";
            folder.type = "sendreceive";
            showFolder();
        }
    }

    /** While editing: loads a copy of the folder once the API is up. */
    @Override
    public void onApiAvailable(RestApi api) {
        // Only the first delivery loads the folder, so a later reconnect keeps unsaved edits. When
        // adding, folder is already set and nothing is loaded.
        if (folder == null) {
            Folder found = api.getFolderById(getIntent().getStringExtra(FOLDER_ID));
            if (found != null) {
                // Works on a copy, so typing and Discard leave the API's folder untouched until
                // Save replaces it by id.
                folder = (Folder) RestApi.deepCopy(found, Folder.class);
                pathWritable = folder.path != null && new File(folder.path).canWrite();
                showFolder();
            }
        }
    }

    /** A new folder's id: two groups of five lower-case letters and digits. */
    private static String newFolderId() {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuilder id = new StringBuilder();
        // Eleven positions: index 5 is the dash, and each other position is drawn from the 36
        // characters, giving for example "k3x9a-0pq7m".
        for (int i = 0; i < 11; i++) {
            id.append(i == 5 ? '-' : chars.charAt(random.nextInt(chars.length())));
        }
        return id.toString();
    }

    private void showFolder() {
        editLabel.setText(folder.label);
        editId.setText(folder.id);
        // The id can be edited only while adding, because saving an edit finds the config entry by
        // this id.
        editId.setEnabled(isCreate);
        pathView.setText(TextUtils.isEmpty(folder.path) ? getString(R.string.folder_path_hint) : folder.path);
        // Needs folder.versioning to be non-null. A null or empty versioning type shows as "none".
        summaryView.setText(getString(R.string.folder_summary, folder.type, folder.order,
                TextUtils.isEmpty(folder.versioning.type) ? "none" : folder.versioning.type));
    }

    /** Unsaved changes make Back ask first. */
    public void setDirty(boolean dirty) {
        // Only interceptBack changes here; ignoreBack is set separately by onSave.
        interceptBack = dirty;
    }

    public void onBackIntercepted() {
        // OK finishes without saving. The edits live only in the copy, so nothing reaches the
        // config.
        new AlertDialog.Builder(this)
                .setMessage(R.string.dialog_discard_changes)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> finish())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public void onSave() {
        if (folder == null) {
            return;
        }
        // Read again from the fields so the saved values match what is shown, with the id trimmed.
        folder.label = editLabel.getText().toString();
        folder.id = editId.getText().toString().trim();
        // Both a path and an id are needed, and one message covers either missing value.
        if (TextUtils.isEmpty(folder.path) || folder.id.isEmpty()) {
            Toast.makeText(this, R.string.folder_path_required, Toast.LENGTH_LONG).show();
            return;
        }
        // From here on Back is swallowed, including while the background create runs.
        ignoreBack = true;
        if (isCreate) {
            // A new folder is handed to a SyncthingTaskRunnable tagged 8 on its own thread,
            // together with a main-thread Handler, and this method returns without waiting.
            new Thread(new SyncthingTaskRunnable(this, new Handler(Looper.getMainLooper()), (byte) 8)).start();
            return;
        }
        RestApi api = getApi();
        // Without a bound API the edit is not written, but the step after this block still runs.
        if (api != null) {
            synchronized (api.lock) {
                // replaceAll swaps in the copy where the ids match. Holding api.lock keeps other
                // config changes from interleaving with the save.
                api.config.folders.replaceAll(f -> f.id.equals(folder.id) ? folder : f);
                api.saveConfig();
            }
        }
        new TaggedRunnable(this, (byte) 10).run();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, missing data or a folder not yet loaded leaves everything unchanged.
        if (resultCode != RESULT_OK || data == null || folder == null) {
            return;
        }
        switch (requestCode) {
            // 234 carries the built-in picker's plain path, so any earlier tree URI is dropped.
            case 234:
                folder.path = data.getStringExtra(FolderPickerActivity.EXTRA_RESULT_DIRECTORY);
                rootUri = null;
                pathWritable = new File(folder.path).canWrite();
                break;
            // 3459 carries a tree URI. The path is derived from it, and a failed derivation leaves
            // the path null and pathWritable false.
            case 3459:
                rootUri = data.getData();
                folder.path = FileUtils.getPathFromTreeUri(this, rootUri);
                pathWritable = folder.path != null;
                break;
            case 3456:
                folder.type = data.getStringExtra(FolderTypeDialogActivity.EXTRA_RESULT_FOLDER_TYPE);
                break;
            case 3455:
                folder.order = data.getStringExtra(PullOrderDialogActivity.EXTRA_RESULT_PULL_ORDER);
                break;
            case 3454:
                // The "type" key becomes the versioning type, and every other key replaces the old
                // params. For example, {type: "simple", keep: "5"} gives type simple and params
                // {keep: "5"}.
                Bundle extras = data.getExtras();
                folder.versioning.type = extras.getString("type");
                folder.versioning.params.clear();
                for (String key : extras.keySet()) {
                    if (!key.equals("type")) {
                        folder.versioning.params.put(key, extras.getString(key));
                    }
                }
                break;
            // Returns before setDirty because onSave writes the folder at once.
            case 401:
                // The device created to share this folder with: it joins the folder, which is saved.
                SharedWithDevice shared = new SharedWithDevice();
                shared.deviceID = data.getStringExtra(DeviceActivity.DEVICE_ID);
                folder.devices.add(shared);
                onSave();
                return;
            // Unknown request codes neither mark the screen dirty nor redraw it.
            default:
                return;
        }
        setDirty(true);
        showFolder();
    }
}
