package com.quanerix.syncthingandroid.activities;

import android.os.Bundle;

import com.github.catfriend1.syncthingfork.R;

import unnamed.ServiceBoundActivity;

/** Adds a shared folder (IS_CREATE) or edits one. */
public class FolderActivity extends ServiceBoundActivity {

    public static final String IS_CREATE = ".activities.FolderActivity.IS_CREATE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder);
    }
}
