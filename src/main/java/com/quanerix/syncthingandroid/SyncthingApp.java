package com.quanerix.syncthingandroid;

import android.app.Application;
import android.content.SharedPreferences;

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

    /** The app's component, and its providers as fields; each gives one shared object. */
    public static final class Injector {
        public final AppComponent component;
        /** The app's default SharedPreferences. */
        public final InstanceProvider<SharedPreferences> prefsProvider;

        Injector(SyncthingApp app) {
            component = DaggerAppComponent.builder().syncthingModule(new SyncthingModule(app)).build();
            prefsProvider = component::preferences;
        }
    }
}
