/*
 * Launches the app, waits for STATE_ACTIVE, then opens LogActivity and checks that it shows the
 * daemon's output, ending in a newline and scrolled to the bottom.
 */
package com.quanerix.syncthingandroid.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quanerix.syncthingandroid.AppHost;
import com.quanerix.syncthingandroid.service.SyncthingService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogActivityTest {

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void showsTheDaemonsOutputScrolledToTheEnd() {
        MainActivity main = AppHost.launch();
        assertTrue(AppHost.runUntil(() -> main.service.currentState == SyncthingService.STATE_ACTIVE));

        LogActivity log = Robolectric.buildActivity(LogActivity.class).setup().get();
        AppHost.runUntil(() -> true);

        String text = log.logView.getText().toString();
        assertTrue(text, text.contains("INFO: GUI and API listening on 127.0.0.1:"));
        assertTrue(text.endsWith("\n"));
        // The content must be taller than the viewport, or a scroll of 0 could pass; the expected
        // scroll is the log view's bottom minus the scroll view's height.
        assertTrue(log.logView.getBottom() > log.scrollView.getHeight());
        int end = log.logView.getBottom() - log.scrollView.getHeight();
        assertEquals(end, log.scrollView.getScrollY());
    }
}
