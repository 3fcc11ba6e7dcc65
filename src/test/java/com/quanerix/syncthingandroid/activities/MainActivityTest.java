package com.quanerix.syncthingandroid.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;
import android.widget.TextView;

import com.github.catfriend1.syncthingfork.R;
import com.quanerix.syncthingandroid.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void launcherOpensMainActivityWithStatusTab() {
        MainActivity activity = AppHost.launch();

        assertNotNull(activity.service);
        TextView uptime = activity.findViewById(R.id.kvUptimeVal);
        assertEquals("—", uptime.getText().toString());
        assertNotNull(activity.findViewById(R.id.forceStartStop));
    }

    @Test
    public void backClosesTheOpenDrawerElseMovesTheTaskBack() {
        MainActivity activity = AppHost.launch();
        activity.drawerLayout.openDrawer(Gravity.START, false);

        activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(shadowOf(activity).isTaskMovedToBack());

        activity.drawerLayout.closeDrawer(Gravity.START, false);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());
    }
}
