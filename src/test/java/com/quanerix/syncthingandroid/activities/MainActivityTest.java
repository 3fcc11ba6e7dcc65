package com.quanerix.syncthingandroid.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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
}
