package com.quanerix.syncthingandroid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.quanerix.syncthingandroid.activities.MainActivity;
import com.quanerix.syncthingandroid.service.SyncthingService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import unnamed.ApiRequest;
import unnamed.TrustAllCertsManager;

/**
 * The host's part, as a device would do it: points the daemon setting at the stand-in in stubs/
 * (on a free loopback port), creates the service that activities bind, and opens the activity
 * that the manifest names as the launcher. stop() ends the service and so the daemon.
 */
public final class AppHost {

    public static final File STAND_IN = new File("stubs/syncthing-daemon").getAbsoluteFile();

    private static ServiceController<SyncthingService> serviceController;

    private AppHost() {
    }

    /** Opens the app with the stand-in daemon as its binary. */
    public static MainActivity launch() {
        return launch(STAND_IN.getPath());
    }

    public static MainActivity launch(String binary) {
        return launch(binary, "");
    }

    /** As launch(binary), with more elements (for instance folders) in the config.xml. */
    public static MainActivity launch(String binary, String configXml) {
        // A user who went through the onboarding has granted its permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS,
                "android.permission.ACCESS_LOCAL_NETWORK", Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        return launchAsNewUser(binary, configXml);
    }

    /** As launch(binary, configXml), before the user granted the onboarding's permissions. */
    public static MainActivity launchAsNewUser(String binary, String configXml) {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("daemon_binary", binary).commit();
        writeConfig(app, configXml);
        installProviders(app);
        serviceController = Robolectric.buildService(SyncthingService.class).create();
        SyncthingService service = serviceController.get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, SyncthingService.class), service.onBind(null));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Creates the content providers that the manifest declares, as the device does at app start. */
    @SuppressWarnings("unchecked")
    private static void installProviders(Application app) {
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA);
            if (info.providers != null) {
                for (ProviderInfo provider : info.providers) {
                    Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name))
                            .create(provider);
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A config.xml with a free GUI port and an API key, as a first start would leave it. */
    private static void writeConfig(Application app, String configXml) {
        try (ServerSocket socket = new ServerSocket(0)) {
            String config = "<configuration version=\"37\">\n"
                    + "    <gui enabled=\"true\" tls=\"true\">\n"
                    + "        <address>127.0.0.1:" + socket.getLocalPort() + "</address>\n"
                    + "        <apikey>" + UUID.randomUUID().toString().replace("-", "") + "</apikey>\n"
                    + "    </gui>\n"
                    + configXml
                    + "</configuration>\n";
            Files.write(new File(app.getFilesDir(), "config.xml").toPath(), config.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the app and runs it until the daemon's API is up. */
    public static MainActivity launchActive() {
        MainActivity activity = launch();
        if (!runUntil(() -> activity.service.currentState == SyncthingService.STATE_ACTIVE)) {
            throw new AssertionError("the daemon did not become active");
        }
        return activity;
    }

    /** launchActive, then the user declines the usage-reporting question that the app asks first. */
    public static MainActivity launchActiveDecliningUsageReporting() {
        MainActivity activity = launchActive();
        if (!runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null)) {
            throw new AssertionError("no usage-reporting question");
        }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs the main looper, as the device would, until the condition holds (at most 30 s). */
    public static boolean runUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /**
     * Tells the stand-in daemon something as its network or the user would (see stubs/README.md),
     * and returns its reply.
     */
    public static String daemonRequest(String method, String path, String json) {
        try {
            HttpsURLConnection connection = daemonConnection(path);
            connection.setRequestMethod(method);
            if (json != null) {
                connection.setDoOutput(true);
                connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The certificate the stand-in serves its GUI and API with (DER). */
    public static byte[] servedCertificate() throws Exception {
        HttpsURLConnection connection = daemonConnection("/rest/noauth/health");
        connection.getResponseCode();
        return connection.getServerCertificates()[0].getEncoded();
    }

    /** A connection to the stand-in at config.xml's GUI address, with its API key, trusting its certificate. */
    private static HttpsURLConnection daemonConnection(String path) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String config = new String(Files.readAllBytes(new File(app.getFilesDir(), "config.xml").toPath()), StandardCharsets.UTF_8);
        String address = config.replaceAll("(?s).*<gui[^>]*>.*?<address>([^<]+)</address>.*", "$1");
        String apiKey = config.replaceAll("(?s).*<apikey>([^<]+)</apikey>.*", "$1");
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, new TrustManager[]{new TrustAllCertsManager()}, null);
        HttpsURLConnection connection = (HttpsURLConnection) new URL("https://" + address + path).openConnection();
        connection.setSSLSocketFactory(ssl.getSocketFactory());
        connection.setHostnameVerifier((host, session) -> true);
        connection.setRequestProperty("X-API-Key", apiKey);
        return connection;
    }

    /** A self-signed certificate and its key (PEM files in dir), made as a user would with openssl. */
    public static File[] makeCertificatePair(File dir, String name) throws Exception {
        return makeCertificatePair(dir, name, "rsa:2048");
    }

    /** As makeCertificatePair(dir, name), with openssl's -newkey and its options (for instance "ec", "-pkeyopt", ...). */
    public static File[] makeCertificatePair(File dir, String name, String... newKey) throws Exception {
        File cert = new File(dir, name + "-cert.pem");
        File key = new File(dir, name + "-key.pem");
        List<String> command = new ArrayList<>(Arrays.asList("openssl", "req", "-x509", "-newkey"));
        command.addAll(Arrays.asList(newKey));
        command.addAll(Arrays.asList("-nodes", "-days", "30", "-subj", "/CN=" + name, "-keyout", key.getPath(), "-out", cert.getPath()));
        Process openssl = new ProcessBuilder(command).redirectErrorStream(true).start();
        if (openssl.waitFor() != 0) {
            throw new IllegalStateException("openssl failed");
        }
        return new File[]{cert, key};
    }

    public static void stop() {
        if (serviceController != null) {
            serviceController.destroy();
            serviceController = null;
        }
        // The REST queue is static: a device would not carry it into the next run of the app.
        if (ApiRequest.requestQueue != null) {
            ApiRequest.requestQueue.cancelAll(request -> true);
            ApiRequest.requestQueue.stop();
            ApiRequest.requestQueue = null;
        }
    }
}
