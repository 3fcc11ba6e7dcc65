package com.quanerix.syncthingandroid;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import unnamed.InstanceProvider;

/**
 * The application: holds the injector whose providers hand the app's objects to its screens and
 * services.
 */
public class SyncthingApp extends Application {

    public Injector injector;

    @Override
    public void onCreate() {
        super.onCreate();
        injector = new Injector(this);
    }

    /** The app's providers; each gives one shared object. */
    public static final class Injector {
        /** The app's default SharedPreferences. */
        public final InstanceProvider<SharedPreferences> prefsProvider;

        Injector(SyncthingApp app) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
            prefsProvider = () -> preferences;
        }
    }
}
