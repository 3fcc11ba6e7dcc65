/*
 * Gives the component the application's default SharedPreferences, read through PreferenceHelper
 * from the application passed to the constructor.
 */
package com.quanerix.syncthingandroid;

import android.content.SharedPreferences;

import dagger.Module;
import dagger.Provides;

import unnamed.PreferenceHelper;

/** What the app's component provides: the app's default preferences. */
@Module
public class SyncthingModule {

    public final SyncthingApp app;

    public SyncthingModule(SyncthingApp app) {
        this.app = app;
    }

    /**
     * The method has no scope annotation, so Dagger calls it again for each request.
     */
    @Provides
    public SharedPreferences getPreferences() {
        return PreferenceHelper.getPreferences(app);
    }
}
