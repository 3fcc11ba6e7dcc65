package com.quanerix.syncthingandroid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.quanerix.syncthingandroid.activities.MainActivity;
import com.quanerix.syncthingandroid.service.SyncthingService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part, as a device would do it: creates the service that activities bind, and opens
 * the activity that the manifest names as the launcher.
 */
public final class AppHost {

    private AppHost() {
    }

    public static MainActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        SyncthingService service = Robolectric.setupService(SyncthingService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, SyncthingService.class), service.onBind(null));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
