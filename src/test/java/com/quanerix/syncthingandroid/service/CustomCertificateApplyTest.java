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

    /** A self-signed certificate and its key, PEM, made as a user would with openssl. */
    private File[] makePair(String name) throws Exception {
        File cert = new File(folder.getRoot(), name + "-cert.pem");
        File key = new File(folder.getRoot(), name + "-key.pem");
        Process openssl = new ProcessBuilder("openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-days", "30",
                "-subj", "/CN=" + name, "-keyout", key.getPath(), "-out", cert.getPath()).redirectErrorStream(true).start();
        assertEquals(0, openssl.waitFor());
        return new File[]{cert, key};
    }

    /** Applies the pair as the certificate screen does (UpdateDownloadTask kind 0) and waits for the result. */
    private static Object apply(MainActivity activity, byte[] cert, byte[] key) {
        AtomicReference<Object> result = new AtomicReference<>();
        KeyBundle callback = (certificateResult, error) -> {
            result.set(certificateResult);
            return null;
        };
        new Thread(new UpdateDownloadTask(activity.service, cert, key, callback, (byte) 0)).start();
        assertTrue(AppHost.runUntil(() -> result.get() != null));
        return result.get();
    }

    private static String servedFingerprint(MainActivity activity) throws Exception {
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, new TrustManager[]{new TrustAllCertsManager()}, null);
        HttpsURLConnection connection = (HttpsURLConnection) new URL(activity.getApi().address, "/rest/noauth/health").openConnection();
        connection.setSSLSocketFactory(ssl.getSocketFactory());
        connection.setHostnameVerifier((host, session) -> true);
        connection.getResponseCode();
        byte[] der = connection.getServerCertificates()[0].getEncoded();
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(der)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    @Test
    public void aMatchingPairIsServedAfterTheRestart() throws Exception {
        MainActivity activity = AppHost.launchActive();
        File[] pair = makePair("custom");
        byte[] cert = Files.readAllBytes(pair[0].toPath());

        assertEquals(CertificateResult.SUCCESS, apply(activity, cert, Files.readAllBytes(pair[1].toPath())));
        assertTrue(AppHost.runUntil(() -> activity.service.currentState == SyncthingService.STATE_ACTIVE));
        assertEquals(CertUtils.fingerprint(cert), servedFingerprint(activity));
        assertFalse(new File(activity.getFilesDir(), "https-cert.pem.bak").exists());
    }

    @Test
    public void aKeyOfAnotherCertificateIsRejectedAndTheOldPairComesBack() throws Exception {
        MainActivity activity = AppHost.launchActive();
        byte[] before = Files.readAllBytes(ConfigFiles.getHttpsCertFile(activity).toPath());
        File[] pair = makePair("custom");
        File[] other = makePair("other");

        assertEquals(CertificateResult.FAILED_CERT_REJECTED,
                apply(activity, Files.readAllBytes(pair[0].toPath()), Files.readAllBytes(other[1].toPath())));
        assertArrayEquals(before, Files.readAllBytes(ConfigFiles.getHttpsCertFile(activity).toPath()));
        assertTrue(AppHost.runUntil(() -> activity.service.currentState == SyncthingService.STATE_ACTIVE));
    }
}
