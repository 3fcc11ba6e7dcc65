package com.quanerix.syncthingandroid.activities;

/** The daemon's log screen (a shell: its screen is written with the log issue). */
public class LogActivity extends android.app.Activity {
}
