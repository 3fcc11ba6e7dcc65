/*
 * Launches the app with its daemon active, records the current HTTPS certificate file, and creates
 * two separate certificate pairs. It then applies the first pair's certificate together with the
 * second pair's key, through UpdateDownloadTask on its own thread. The task's callback result is
 * polled through an AtomicReference. The test expects FAILED_CERT_REJECTED, an unchanged
 * certificate file, and the service back in the active state.
 */
package com.quanerix.syncthingandroid.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quanerix.syncthingandroid.AppHost;
import com.quanerix.syncthingandroid.activities.MainActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import unnamed.CertUtils;
import unnamed.CertificateResult;
import unnamed.ConfigFiles;
import unnamed.KeyBundle;
import unnamed.TrustAllCertsManager;
import unnamed.UpdateDownloadTask;

@RunWith(RobolectricTestRunner.class)
public class CustomCertificateApplyTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        AppHost.stop();
    }

    /** Applies the pair as the certificate screen does (UpdateDownloadTask kind 0) and waits for the result. */
    private static Object apply(MainActivity activity, byte[] cert, byte[] key) {
        // The callback runs on the task's thread, so the result goes through an AtomicReference
        // that the test thread polls.
        AtomicReference<Object> result = new AtomicReference<>();
        KeyBundle callback = (certificateResult, error) -> {
            result.set(certificateResult);
            return null;
        };
        new Thread(new UpdateDownloadTask(activity.service, cert, key, callback, (byte) 0)).start();
        // The wait ends only on a non-null result, so a callback that passes null would never end
        // it.
        assertTrue(AppHost.runUntil(() -> result.get() != null));
        return result.get();
    }

    @Test
    public void aKeyOfAnotherCertificateIsRejectedAndTheOldPairComesBack() throws Exception {
        MainActivity activity = AppHost.launchActive();
        // Snapshot of the current certificate bytes, taken so the failed apply can be shown to
        // have left them as they were.
        byte[] before = Files.readAllBytes(ConfigFiles.getHttpsCertFile(activity).toPath());
        File[] pair = AppHost.makeCertificatePair(folder.getRoot(), "custom");
        File[] other = AppHost.makeCertificatePair(folder.getRoot(), "other");

        assertEquals(CertificateResult.FAILED_CERT_REJECTED,
                apply(activity, Files.readAllBytes(pair[0].toPath()), Files.readAllBytes(other[1].toPath())));
        assertArrayEquals(before, Files.readAllBytes(ConfigFiles.getHttpsCertFile(activity).toPath()));
        // After the rejected pair, the service must return to the active state.
        assertTrue(AppHost.runUntil(() -> activity.service.currentState == SyncthingService.STATE_ACTIVE));
    }
}
