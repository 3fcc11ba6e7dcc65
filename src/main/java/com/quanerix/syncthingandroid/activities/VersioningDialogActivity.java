/*
 * Hosts ExternalVersioningFragment in a FrameLayout built in code. The layout gets
 * versioningContainer as its id so the fragment transaction can find it. The fragment is added
 * synchronously, and Back is handed to a CallbackDispatcher.
 */
package com.quanerix.syncthingandroid.activities;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.github.catfriend1.syncthingfork.R;

import unnamed.CallbackDispatcher;
import unnamed.ExternalVersioningFragment;

/**
 * A folder's file versioning, on the "External" page (ExternalVersioningFragment): the intent's
 * versioning params are the page's arguments; Back returns them, with type "external".
 */
public class VersioningDialogActivity extends FragmentActivity {

    public Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.versioningContainer);
        setContentView(container);
        // Copying the extras leaves the intent's own Bundle unchanged when "type" is added. With
        // no extras the page gets an empty Bundle that holds only the type.
        Bundle arguments = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        arguments.putString("type", "external");
        fragment = new ExternalVersioningFragment();
        fragment.setArguments(arguments);
        // commitNow attaches the fragment before onCreate returns, unlike commit, which would run
        // later.
        getSupportFragmentManager().beginTransaction().add(R.id.versioningContainer, fragment).commitNow();
        getOnBackPressedDispatcher().addCallback(this, new CallbackDispatcher((byte) 10, this, true));
    }
}
