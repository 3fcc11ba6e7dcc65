/*
 * Lets the user walk the file system one directory at a time. show() sets location, writes its
 * path into the header and refills the list with the names of its subdirectories. A tap resolves
 * the chosen name against location, or moves to the parent for "..". Select returns location's
 * absolute path. onCreate picks the first directory from the intent extras.
 */
package com.quanerix.syncthingandroid.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.github.catfriend1.syncthingfork.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.CallbackDispatcher;

/**
 * The built-in folder picker: lists the directories of the current one ("..": its parent); a
 * tap enters one, Select returns it as EXTRA_RESULT_DIRECTORY, Back cancels.
 */
public class FolderPickerActivity extends ComponentActivity {

    public static final String EXTRA_INITIAL_DIRECTORY = ".activities.FolderPickerActivity.EXTRA_INITIAL_DIRECTORY";
    public static final String EXTRA_ROOT_DIRECTORY = ".activities.FolderPickerActivity.EXTRA_ROOT_DIRECTORY";
    /**
     * The result key, read back by FolderActivity under request code 234.
     */
    public static final String EXTRA_RESULT_DIRECTORY = ".activities.FolderPickerActivity.EXTRA_RESULT_DIRECTORY";

    public File location;
    public ArrayAdapter<String> adapter;
    public TextView locationView;

    /** Starts at initialDirectory if it exists, else at rootDirectory, else at the shared storage. */
    public static Intent createIntent(Context context, String initialDirectory, String rootDirectory) {
        Intent intent = new Intent(context, FolderPickerActivity.class);
        intent.putExtra(EXTRA_INITIAL_DIRECTORY, initialDirectory);
        intent.putExtra(EXTRA_ROOT_DIRECTORY, rootDirectory);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_picker);
        locationView = findViewById(R.id.pickerLocation);
        ListView list = findViewById(R.id.pickerList);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            String name = adapter.getItem(position);
            // ".." is listed only when a parent exists, so getParentFile is not null when it is
            // tapped.
            show("..".equals(name) ? location.getParentFile() : new File(location, name));
        });
        findViewById(R.id.pickerSelect).setOnClickListener(v -> {
            // Returns the directory being shown, even one with no subdirectories.
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT_DIRECTORY, location.getAbsolutePath()));
            finish();
        });
        getOnBackPressedDispatcher().addCallback(this, new CallbackDispatcher((byte) 3, this, true));
        String initial = getIntent().getStringExtra(EXTRA_INITIAL_DIRECTORY);
        String root = getIntent().getStringExtra(EXTRA_ROOT_DIRECTORY);
        // Only the initial directory is checked to exist. For example, initial "/nope" with root
        // "/sdcard" opens "/sdcard".
        if (initial != null && new File(initial).isDirectory()) {
            show(new File(initial));
        } else {
            // The shared storage directory is used only when no root was passed.
            show(root != null ? new File(root) : Environment.getExternalStorageDirectory());
        }
    }

    public void show(File directory) {
        location = directory;
        locationView.setText(directory.getAbsolutePath());
        List<String> names = new ArrayList<>();
        // Lists only directories. listFiles returns null for an unreadable path or one that is not
        // a directory, and the list then holds at most "..".
        File[] children = directory.listFiles(File::isDirectory);
        if (children != null) {
            for (File child : children) {
                names.add(child.getName());
            }
        }
        // String order is case-sensitive, so "Zeta" sorts before "alpha".
        Collections.sort(names);
        // Inserted after sorting so it stays first. It is left out at the file system root.
        if (directory.getParentFile() != null) {
            names.add(0, "..");
        }
        // Clearing first makes the list show only the new directory's entries.
        adapter.clear();
        adapter.addAll(names);
    }
}
