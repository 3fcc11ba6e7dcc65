package com.quanerix.syncthingandroid.webgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.quanerix.syncthingandroid.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ConfigXml;

@RunWith(RobolectricTestRunner.class)
public class WebGuiActivityTest {

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void loadsTheGuiAddressOnceTheDaemonAnswersAndBackCloses() throws Exception {
        AppHost.launch();
        WebGuiActivity activity = Robolectric.buildActivity(WebGuiActivity.class).setup().get();

        assertTrue(AppHost.runUntil(() -> shadowOf(activity.webView).getLastLoadedUrl() != null));
        ConfigXml config = new ConfigXml(activity);
        config.readConfig();
        assertEquals(config.getWebGuiUrl().toString(), shadowOf(activity.webView).getLastLoadedUrl());

        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
