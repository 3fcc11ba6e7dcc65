package com.quanerix.syncthingandroid.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.quanerix.syncthingandroid.SyncthingApp;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.Set;

import unnamed.CertUtils;
import unnamed.CertificateResult;
import unnamed.ConfigFiles;
import unnamed.ConfigXml;
import unnamed.ImportConfigCoroutine;
import unnamed.RunConditionMonitor;
import unnamed.KeyBundle;
import unnamed.ServiceStateListener;
import unnamed.ServiceStateRunnable;
import unnamed.StateListener;
import unnamed.SuspendTask;
import unnamed.SyncthingProcess;
import unnamed.SyncthingTask;
import unnamed.TaggedRunnable;

/**
 * The service that runs the sync daemon while its run conditions allow, and drives it through
 * its REST API. Its state: 1 init, 2 starting, 3 active, 4 disabled, 5 error.
 */
public class SyncthingService extends Service {

    private static final String TAG = "SyncthingService";

    public static final int STATE_INIT = 1;
    public static final int STATE_STARTING = 2;
    public static final int STATE_ACTIVE = 3;
    public static final int STATE_DISABLED = 4;
    public static final int STATE_ERROR = 5;

    /** How often a starting daemon is asked whether its API is up. */
    private static final long POLL_MS = 1000L;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final List<StateListener> listeners = new CopyOnWriteArrayList<>();
    public int currentState = STATE_INIT;
    public SharedPreferences preferences;
    public NotificationHandler notificationHandler;
    public RunConditionMonitor runConditionMonitor;
    public SyncthingProcess process;
    public RestApi api;
    public EventProcessor eventProcessor;

    private final IBinder binder = new LocalBinder();
    private final Runnable pollApi = this::pollApi;

    /** Hands bound activities this service. */
    public final class LocalBinder extends Binder {
        public SyncthingService getService() {
            return SyncthingService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SyncthingApp app = (SyncthingApp) getApplication();
        preferences = app.injector.prefsProvider.get();
        notificationHandler = new NotificationHandler(this);
        app.injector.component.inject(notificationHandler);
        process = new SyncthingProcess(this);
        runConditionMonitor = new RunConditionMonitor(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        runConditionMonitor.shutdown();
        stopDaemon();
        super.onDestroy();
    }

    /** Starts or stops the daemon as the run-condition monitor decided. */
    public void onShouldRunDecisionChanged(boolean shouldRun) {
        if (shouldRun) {
            startDaemon();
        } else {
            stopDaemon();
            updateState(STATE_DISABLED);
        }
    }

    private void startDaemon() {
        if (process.isAlive()) {
            return;
        }
        updateState(STATE_STARTING);
        try {
            process.start(SyncthingProcess.binaryPath(this, preferences));
        } catch (IOException e) {
            Log.e(TAG, "startDaemon: Failed to start the daemon", e);
            updateState(STATE_ERROR);
            return;
        }
        handler.postDelayed(pollApi, POLL_MS);
    }

    /**
     * While the daemon should run: once it wrote its config, loads config, status and version
     * until its API is up; and notices when the process ended.
     */
    private void pollApi() {
        if (currentState != STATE_STARTING && currentState != STATE_ACTIVE) {
            return;
        }
        if (!process.isAlive()) {
            Log.e(TAG, "pollApi: The daemon exited");
            api = null;
            updateState(STATE_ERROR);
            return;
        }
        File config = ConfigFiles.getConfigFile(this);
        if (api == null && config.exists()) {
            try {
                ConfigXml configXml = new ConfigXml(this);
                configXml.readConfig();
                api = new RestApi(this, configXml.getWebGuiUrl(), configXml.getApiKey());
            } catch (Exception e) {
                Log.w(TAG, "pollApi: config.xml not ready", e);
            }
        }
        if (api != null && currentState == STATE_STARTING) {
            api.readConfigFromRestApi();
        }
        handler.postDelayed(pollApi, POLL_MS);
    }

    /** Called by the REST client once config, status and version are loaded. */
    public void onApiAvailable() {
        if (currentState == STATE_STARTING) {
            preferences.edit().putString("localDeviceID", api.myId).apply();
            eventProcessor = new EventProcessor(api);
            eventProcessor.start();
            updateState(STATE_ACTIVE);
        }
    }

    private void stopDaemon() {
        handler.removeCallbacks(pollApi);
        if (eventProcessor != null) {
            eventProcessor.stop();
            eventProcessor = null;
        }
        if (api != null) {
            api.shutdown = true;
            api = null;
        }
        process.stop();
    }

    /**
     * Moves to the state; TaggedRunnable case 21 updates the notification and tells the listeners
     * on the main thread.
     */
    public void updateState(int state) {
        currentState = state;
        handler.post(new TaggedRunnable(this, (byte) 21));
    }

    /**
     * Puts the Web GUI's certificate and key (PEM) into the daemon's home, keeping the old ones as
     * backups, and restarts the daemon, which reads them at its start. No certificate (a reset)
     * removes them, and the daemon makes new ones. Once the daemon runs again, SyncthingTask kind 2
     * checks that it serves the certificate given (else kind 1 puts the backups back and restarts
     * it); the callback is told the result.
     */
    public void applyKeys(byte[] cert, byte[] key, KeyBundle callback) {
        File certFile = ConfigFiles.getHttpsCertFile(this);
        File keyFile = new File(getFilesDir(), "https-key.pem");
        File certBackup = new File(getFilesDir(), "https-cert.pem.bak");
        File keyBackup = new File(getFilesDir(), "https-key.pem.bak");
        try {
            if (certFile.exists()) {
                Files.copy(certFile.toPath(), certBackup.toPath(), StandardCopyOption.REPLACE_EXISTING);
                Files.copy(keyFile.toPath(), keyBackup.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            if (cert == null) {
                deleteFile(certFile);
                deleteFile(keyFile);
            } else {
                Files.write(certFile.toPath(), cert);
                Files.write(keyFile.toPath(), key);
            }
        } catch (IOException e) {
            Log.e(TAG, "applyKeys: Failed to write the certificate", e);
            callback.invoke(CertificateResult.FAILED_CERT_REJECTED, e);
            return;
        }
        CertificateResult[] results = {CertificateResult.SUCCESS};
        SyncthingTask rollback = new SyncthingTask(this, certBackup, certFile, keyBackup, keyFile, callback, results);
        SyncthingTask verify = new SyncthingTask(this, cert == null ? null : CertUtils.fingerprint(cert),
                certFile, results, rollback, certBackup, keyBackup, callback);
        // The listener removes itself, and the timeout, once the daemon ran or failed.
        StateListener[] listener = new StateListener[1];
        Runnable[] timeout = {() -> new ServiceStateRunnable(this, listener, false, verify, rollback).run()};
        listener[0] = new ServiceStateListener(this, new boolean[1], new boolean[1], timeout, listener, verify, rollback);
        handler.postDelayed(timeout[0], 60_000L);
        // On the service's thread, where its polling and state changes run: the listener, told the
        // state the restart left, checks on the ACTIVE that follows it.
        handler.post(() -> {
            restart(0);
            registerOnServiceStateChangeListener(listener[0]);
        });
    }

    /** Stops the daemon, waits until it has exited, and starts it again; reason is logged. */
    public void restart(int reason) {
        Log.i(TAG, "restart: reason " + reason);
        stopDaemonAndWait();
        startDaemon();
    }

    private void stopDaemonAndWait() {
        Process old = process.process;
        stopDaemon();
        try {
            if (old != null) {
                old.waitFor(10, java.util.concurrent.TimeUnit.SECONDS);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Moves the Web GUI and REST API to the port: config.xml changes while the daemon is stopped. */
    public void setWebGuiPort(int port) {
        boolean running = process.isAlive();
        stopDaemonAndWait();
        ConfigXml configXml = new ConfigXml(this);
        configXml.readConfig();
        configXml.setWebGuiPort(port);
        if (running) {
            startDaemon();
        }
    }

    /** Puts the backup back in place of the file. */
    public static void restoreFile(File backup, File file) {
        if (backup.exists() && (!file.exists() || file.delete()) && !backup.renameTo(file)) {
            Log.w(TAG, "restoreFile: Failed to restore " + file);
        }
    }

    public static void deleteFile(File file) {
        if (file.exists() && !file.delete()) {
            Log.w(TAG, "deleteFile: Failed to delete " + file);
        }
    }

    /** Writes the config backup zip that the Import/Export settings name; true on success. */
    public boolean exportConfig() {
        return new SuspendTask(this, null, null, null, null, (byte) 9).exportConfig(this);
    }

    /** Imports the config backup zip that the Import/Export settings name; true on success. */
    public boolean importConfig() {
        return new ImportConfigCoroutine(this, null, null, null, null, null, (byte) 6).importConfig(this);
    }

    /** Whether the run conditions want the daemon: an export or import starts it again after. */
    public boolean getActive() {
        return runConditionMonitor.shouldRun;
    }

    /** Starts the daemon again, so that it reads its config anew. */
    public void reloadConfig() {
        stopDaemon();
        startDaemon();
    }

    public void evaluateRunConditions() {
        runConditionMonitor.updateShouldRunDecision();
    }

    /**
     * After an import: the daemon keeps its folder databases in index-v2, which the import
     * replaced, so the daemon rebuilds them for the imported folders at its next start.
     */
    public void cleanupFolderDatabases() {
        Log.d(TAG, "cleanupFolderDatabases: index-v2 is rebuilt at the next start");
    }

    public void logMessage(String message) {
        Log.i(TAG, message);
    }

    public static Set<String> toStringSet(Set<String> values) {
        return new HashSet<>(values);
    }

    public void registerOnServiceStateChangeListener(StateListener listener) {
        listeners.add(listener);
        listener.onStateChanged(currentState);
    }

    public void unregisterOnServiceStateChangeListener(StateListener listener) {
        listeners.remove(listener);
    }
}
