/*
 * Exercises the custom HTTPS certificate section of the settings. The tests pick a certificate and
 * a key through the document picker, check that they match, apply them so the daemon serves them,
 * and reset to the daemon's own certificate. They also cover refusing a failed write, a mismatched
 * key and an oversized file. Each test starts the app with usage reporting declined, opens
 * SettingsActivity at its root and clicks into the section through the Compose tree. pick answers
 * ACTION_OPEN_DOCUMENT with a file, and the served certificate is compared with the picked one by
 * fingerprint.
 */
package com.quanerix.syncthingandroid.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.github.catfriend1.syncthingfork.R;
import com.quanerix.syncthingandroid.AppHost;
import com.quanerix.syncthingandroid.ComposeTree;
import com.quanerix.syncthingandroid.activities.MainActivity;
import com.quanerix.syncthingandroid.service.SyncthingService;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;


import unnamed.CertUtils;
import unnamed.ConfigFiles;

/** Settings > Custom certificate, opened from the settings root, with the stand-in daemon running. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class CustomCertificateTest {

    /**
     * Gives each test a fresh directory for generated certificate pairs, removed after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openScreen, which every test calls first, so the helpers can use main and settings
     * without null checks.
     */
    private MainActivity main;
    private SettingsActivity settings;

    @After
    public void tearDown() {
        AppHost.stop();
    }

    /** Starts the app, opens the settings at their root and the certificate section from there. */
    private void openScreen() {
        main = AppHost.launchActiveDecliningUsageReporting();
        settings = Robolectric.buildActivity(SettingsActivity.class, new Intent(main, SettingsActivity.class)).setup().get();
        // Waits for the section title to appear in the Compose tree before clicking it, since
        // content may not be laid out when setup returns.
        assertTrue(AppHost.runUntil(() -> tree().texts().contains(app.getString(R.string.category_custom_certificate))));
        tree().click(app.getString(R.string.category_custom_certificate));
        assertTrue(AppHost.runUntil(() -> tree().texts().contains(app.getString(R.string.custom_cert_certificate))));
    }

    /**
     * A new ComposeTree is built on every call, so each query reads the current view hierarchy.
     */
    private ComposeTree tree() {
        return new ComposeTree(settings.getWindow().getDecorView());
    }

    /** Clicks the picker and answers the document picker with the file. */
    private void pick(int picker, File file) {
        tree().click(app.getString(picker));
        // Idling the main looper lets the click launch the picker before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        // The picker must be the system document picker.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, started.intent.getAction());
        // The file returns as a file: URI in a RESULT_OK reply; idling afterwards lets the screen
        // read and check it.
        shadowOf(settings).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * True when the string resource's text appears anywhere on the current screen.
     */
    private boolean shows(int text) {
        return tree().texts().contains(app.getString(text));
    }

    /**
     * Fingerprint of the certificate the daemon currently serves, for comparison with a picked or
     * default certificate.
     */
    private static String servedFingerprint() throws Exception {
        return CertUtils.fingerprint(AppHost.servedCertificate());
    }

    @Test
    public void aPickedPairValidatesIsAppliedAndResetBringsTheDefaultBack() throws Exception {
        openScreen();
        // pair[0] is the certificate and pair[1] its key, with subject CN=custom, as the header
        // check below shows.
        File[] pair = AppHost.makeCertificatePair(folder.getRoot(), "custom");
        pick(R.string.custom_cert_certificate, pair[0]);
        pick(R.string.custom_cert_key, pair[1]);
        // The match check can report valid only after both files are picked.
        assertTrue(AppHost.runUntil(() -> shows(R.string.custom_cert_valid)));

        tree().click(app.getString(R.string.custom_cert_apply));
        assertTrue(AppHost.runUntil(() -> shows(R.string.custom_cert_applied)));
        // The served certificate is read only once the service is back in STATE_ACTIVE.
        assertTrue(AppHost.runUntil(() -> main.service.currentState == SyncthingService.STATE_ACTIVE));
        String custom = CertUtils.fingerprint(Files.readAllBytes(pair[0].toPath()));
        assertEquals(custom, servedFingerprint());
        // The section header (SectionHeader through TextLambda) names the certificate now served.
        assertTrue(tree().texts().contains(app.getString(R.string.custom_cert_current, "CN=custom")));

        // Reset first asks for confirmation. The dialog's confirm button carries the same reset
        // text, so that click goes to the dialog's own tree rather than the screen's.
        tree().click(app.getString(R.string.custom_cert_reset));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        new ComposeTree(dialog.getWindow().getDecorView()).click(app.getString(R.string.custom_cert_reset));
        assertTrue(AppHost.runUntil(() -> shows(R.string.custom_cert_reset_done)));
        assertTrue(AppHost.runUntil(() -> main.service.currentState == SyncthingService.STATE_ACTIVE));
        // After reset, the served certificate is the one in the app's HTTPS cert file, not the
        // custom one.
        assertNotEquals(custom, servedFingerprint());
        assertEquals(CertUtils.fingerprint(Files.readAllBytes(ConfigFiles.getHttpsCertFile(main).toPath())), servedFingerprint());
        // The header names the daemon's own certificate again.
        String served = ((X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(
                new ByteArrayInputStream(AppHost.servedCertificate()))).getSubjectX500Principal().getName();
        assertTrue(AppHost.runUntil(() -> tree().texts().contains(app.getString(R.string.custom_cert_current, served))));
    }

    @Test
    public void aFailedApplyShowsUnderTheFailureTitle() throws Exception {
        openScreen();
        // The certificate's place holds a directory, so writing the certificate fails.
        File certFile = ConfigFiles.getHttpsCertFile(main);
        // The file is deleted first because mkdir cannot create a directory at a path where a file
        // exists.
        Files.delete(certFile.toPath());
        assertTrue(certFile.mkdir());
        File[] pair = AppHost.makeCertificatePair(folder.getRoot(), "custom");
        pick(R.string.custom_cert_certificate, pair[0]);
        pick(R.string.custom_cert_key, pair[1]);
        assertTrue(AppHost.runUntil(() -> shows(R.string.custom_cert_valid)));

        tree().click(app.getString(R.string.custom_cert_apply));
        // The failure title must show and the success text must not, so a failed write is never
        // reported as applied.
        assertTrue(AppHost.runUntil(() -> shows(R.string.custom_cert_apply_failed_title)));
        assertFalse(shows(R.string.custom_cert_applied));
    }

    @Test
    public void aKeyOfAnotherCertificateFailsTheCheck() throws Exception {
        openScreen();
        pick(R.string.custom_cert_certificate, AppHost.makeCertificatePair(folder.getRoot(), "custom")[0]);
        // The key comes from a second pair named other. Each half is valid on its own, but the two
        // do not belong together.
        pick(R.string.custom_cert_key, AppHost.makeCertificatePair(folder.getRoot(), "other")[1]);
        assertTrue(AppHost.runUntil(() -> shows(R.string.custom_cert_invalid)));
        assertFalse(shows(R.string.custom_cert_valid));

        // An EC certificate with that RSA key: the check cannot match them either.
        pick(R.string.custom_cert_certificate, AppHost.makeCertificatePair(folder.getRoot(), "ec",
                "ec", "-pkeyopt", "ec_paramgen_curve:prime256v1")[0]);
        // Waiting for CN=ec shows that the new certificate was read before the check is asserted
        // to still fail.
        assertTrue(AppHost.runUntil(() -> tree().texts().contains("CN=ec")));
        assertTrue(shows(R.string.custom_cert_invalid));
    }

    @Test
    public void aFileOver64KiBIsNotRead() throws Exception {
        openScreen();
        File big = folder.newFile("big.pem");
        // 65537 bytes is one byte over 64 KiB (65536), the smallest size the limit should refuse.
        Files.write(big.toPath(), new byte[65537]);
        // Clears earlier toasts so the assertion reads the toast raised by this pick.
        ShadowToast.reset();
        pick(R.string.custom_cert_certificate, big);
        assertEquals(app.getString(R.string.custom_cert_file_too_large), ShadowToast.getTextOfLatestToast());
        // The refused file is not taken, so the certificate slot still shows its empty state.
        assertTrue(shows(R.string.custom_cert_none));
    }
}
