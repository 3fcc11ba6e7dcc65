package com.quanerix.syncthingandroid;

import android.content.SharedPreferences;

import com.quanerix.syncthingandroid.service.NotificationHandler;
import com.quanerix.syncthingandroid.service.QuickSettingsTileForce;
import com.quanerix.syncthingandroid.service.QuickSettingsTileSchedule;

import dagger.Component;

/**
 * The app's Dagger component. Its generated DaggerAppComponent fills the classes' mPreferences
 * through the members injectors in the tree (the processor finds them and writes none again).
 */
@Component(modules = SyncthingModule.class)
public interface AppComponent {

    SharedPreferences preferences();

    void inject(NotificationHandler notificationHandler);

    void inject(QuickSettingsTileForce tile);

    void inject(QuickSettingsTileSchedule tile);
}
