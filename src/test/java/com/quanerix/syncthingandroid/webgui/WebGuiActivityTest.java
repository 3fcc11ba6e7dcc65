/*
 * Checks WebGuiActivity's WebView. It must load the web GUI URL read from config.xml once the
 * daemon answers, and back must finish the activity. Its WebViewClient must proceed past a TLS
 * error only for the daemon's own HTTPS certificate and cancel for any other. answer wraps a
 * certificate parsed from a PEM file in an SslError and records which handler method the client
 * calls.
 */
package com.quanerix.syncthingandroid.webgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;

import com.quanerix.syncthingandroid.AppHost;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import unnamed.ConfigFiles;
import unnamed.ConfigXml;

@RunWith(RobolectricTestRunner.class)
public class WebGuiActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void loadsTheGuiAddressOnceTheDaemonAnswersAndBackCloses() throws Exception {
        AppHost.launch();
        WebGuiActivity activity = Robolectric.buildActivity(WebGuiActivity.class).setup().get();

        // The URL is polled for because the WebView loads only once the daemon answers, after
        // setup has returned.
        assertTrue(AppHost.runUntil(() -> shadowOf(activity.webView).getLastLoadedUrl() != null));
        // The expected URL comes from the config the app reads, so the test need not know the port
        // or scheme.
        ConfigXml config = new ConfigXml(activity);
        config.readConfig();
        assertEquals(config.getWebGuiUrl().toString(), shadowOf(activity.webView).getLastLoadedUrl());

        activity.getOnBackPressedDispatcher().onBackPressed();
        // Back finishes the activity rather than staying on the page.
        assertTrue(activity.isFinishing());
    }

    /** The page goes on past the TLS error of the daemon's own certificate only. */
    @Test
    public void onlyTheDaemonsOwnCertificateIsAccepted() throws Exception {
        AppHost.launchActive();
        WebGuiActivity activity = Robolectric.buildActivity(WebGuiActivity.class).setup().get();
        // The app's own certificate file is accepted, while a freshly made certificate with
        // subject other is refused.
        assertEquals("proceed", answer(activity, ConfigFiles.getHttpsCertFile(activity)));
        assertEquals("cancel", answer(activity, AppHost.makeCertificatePair(tmp.getRoot(), "other")[0]));
    }

    /** How the page answers a TLS error for the certificate in the PEM file. */
    private static String answer(WebGuiActivity activity, File pem) throws Exception {
        X509Certificate certificate;
        try (InputStream in = new FileInputStream(pem)) {
            certificate = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
        }
        // A one-element array lets the anonymous handler record the answer; it stays null if
        // neither method is called.
        String[] answer = {null};
        shadowOf(activity.webView).getWebViewClient().onReceivedSslError(activity.webView, new SslErrorHandler() {
            @Override
            public void proceed() {
                answer[0] = "proceed";
            }

            @Override
            public void cancel() {
                answer[0] = "cancel";
            }
        }, new SslError(SslError.SSL_UNTRUSTED, certificate, "https://127.0.0.1/"));
        return answer[0];
    }
}
