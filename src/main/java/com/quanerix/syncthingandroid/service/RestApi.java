package com.quanerix.syncthingandroid.service;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.quanerix.syncthingandroid.model.Config;
import com.quanerix.syncthingandroid.model.Connection;
import com.quanerix.syncthingandroid.model.Connections;
import com.quanerix.syncthingandroid.model.Device;
import com.quanerix.syncthingandroid.model.DiscoveredDevice;
import com.quanerix.syncthingandroid.model.Folder;
import com.quanerix.syncthingandroid.model.LocalCompletion;
import com.quanerix.syncthingandroid.model.SharedWithDevice;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import unnamed.DeviceStatusListener;
import unnamed.EventCallback;
import unnamed.FolderStatusStore;
import unnamed.RemoteCompletion;
import unnamed.RestApiCallback;
import unnamed.ListResultListener;
import unnamed.RestApiCallback2;
import unnamed.RestCallback;
import unnamed.RestLambda;
import unnamed.RestRequest;
import unnamed.SuccessCallback;
import unnamed.ResultListener;
import unnamed.UsageReportingCallback;

/**
 * The daemon's REST client: loads its config, status and version, and sends the requests whose
 * replies the reply handlers (RestApiCallback2, UsageReportingCallback, ...) read.
 */
public class RestApi {

    private static final String TAG = "RestApi";

    public final SyncthingService syncthingService;
    public final Context context;
    public final URL address;
    public final String apiKey;
    public final Gson gson = new Gson();
    /** Held while the config is read or changed. */
    public final Object lock = new Object();

    public Config config;
    private JsonObject rawConfig;
    public boolean configLoaded;
    /** A config PUT is on its way; the config changed again meanwhile. */
    private boolean saving;
    private boolean savePending;
    public boolean statusLoaded;
    public boolean versionLoaded;
    public boolean shutdown;
    public String myId;
    public int urVersionMax;
    public String binaryVersion;

    public Optional<Connections> cachedConnections = Optional.empty();
    public long lastUpdateMillis;
    /** The latest connection of each remote device. */
    public final Map<String, Connection> deviceConnections = new HashMap<>();
    public final DeviceStatusListener deviceStatusListener = deviceConnections::put;
    public final NotificationHandler notificationHandler;
    public final FolderStatusStore folderStatusStore = new FolderStatusStore();
    public final RemoteCompletion remoteCompletion = new RemoteCompletion();
    public final LocalCompletion localCompletion = new LocalCompletion();

    public RestApi(SyncthingService syncthingService, URL address, String apiKey) {
        this.syncthingService = syncthingService;
        this.context = syncthingService;
        this.address = address;
        this.apiKey = apiKey;
        this.notificationHandler = syncthingService.notificationHandler;
    }

    /** Loads config, status and version; updateState tells the service once all three are in. */
    public void readConfigFromRestApi() {
        get("/rest/config", new RestApiCallback2(this, (byte) 0));
        get("/rest/system/version", new RestApiCallback2(this, (byte) 7));
        getSystemStatus(new RestApiCallback2(this, (byte) 0));
    }

    public void updateState() {
        // A client of a daemon already stopped tells the service nothing more.
        if (!shutdown && configLoaded && statusLoaded && versionLoaded) {
            syncthingService.onApiAvailable();
        }
    }

    public boolean isConfigLoaded() {
        return configLoaded;
    }

    public void applyConfig(String json) {
        synchronized (lock) {
            // While a PUT is on its way, the app's copy is newer than the daemon's; its reply brings the daemon's.
            if (saving) {
                return;
            }
            rawConfig = JsonParser.parseString(json).getAsJsonObject();
            config = gson.fromJson(rawConfig, Config.class);
        }
    }

    /**
     * Sends the config with the app's changes to the daemon, which saves it. One PUT goes at a
     * time, so that the daemon gets the changes in the order they were made.
     */
    public void saveConfig() {
        synchronized (lock) {
            if (saving) {
                savePending = true;
                return;
            }
            saving = true;
            rawConfig.add("folders", gson.toJsonTree(config.folders));
            rawConfig.add("devices", gson.toJsonTree(config.devices));
            rawConfig.add("options", config.options);
            new RestRequest(context, address, "/rest/config", apiKey, "PUT", rawConfig.toString(),
                    this::onConfigSaved, error -> {
                        new RestLambda((byte) 20).onErrorResponse(error);
                        onConfigSaved(null);
                    });
        }
    }

    /**
     * After a PUT: sends the changes made meanwhile, else takes the config the daemon saved. When
     * the daemon refused it, the config is loaded again, so that the app holds what the daemon holds.
     */
    private void onConfigSaved(String result) {
        synchronized (lock) {
            saving = false;
            if (savePending) {
                savePending = false;
                saveConfig();
            } else if (result != null) {
                new RestApiCallback2(this, (byte) 4).handleResult(result);
            } else {
                get("/rest/config", new RestApiCallback2(this, (byte) 4));
            }
        }
    }

    /** Accepts usage reporting at the highest version the daemon offers, or declines it. */
    public void setUsageReporting(boolean accepted) {
        synchronized (lock) {
            config.options.addProperty("urAccepted", accepted ? urVersionMax : -1);
            saveConfig();
        }
    }

    /** Removes the device from the config and from every folder shared with it; saveConfig sends it. */
    public void removeDevice(String deviceId) {
        synchronized (lock) {
            config.devices.removeIf(device -> device.deviceID.equals(deviceId));
            for (Folder folder : config.folders) {
                if (folder.devices != null) {
                    folder.devices.removeIf(shared -> deviceId.equals(shared.deviceID));
                }
            }
        }
    }

    public List<Device> getDevices(boolean includeLocal) {
        List<Device> devices = new ArrayList<>();
        synchronized (lock) {
            if (config != null) {
                for (Device device : config.devices) {
                    if (includeLocal || !device.deviceID.equals(myId)) {
                        devices.add(device);
                    }
                }
            }
        }
        return devices;
    }

    public List<Folder> getFolders() {
        synchronized (lock) {
            return config == null ? new ArrayList<>() : new ArrayList<>(config.folders);
        }
    }

    public Folder getFolderById(String folderId) {
        for (Folder folder : getFolders()) {
            if (folder.id.equals(folderId)) {
                return folder;
            }
        }
        return null;
    }

    /** This device of the config, or null before the status named it. */
    public Device getLocalDevice() {
        for (Device device : getDevices(true)) {
            if (device.deviceID.equals(myId)) {
                return device;
            }
        }
        return null;
    }

    /** The daemon's latest disk events (at most limit), newest first, without waiting for more. */
    public void getDiskEvents(int limit, ListResultListener listener) {
        get("/rest/events/disk", params("since", "0", "limit", String.valueOf(limit), "timeout", "0"),
                new UsageReportingCallback(this, listener, (byte) 1));
    }

    public void getSystemStatus(ResultListener listener) {
        get("/rest/system/status", new UsageReportingCallback(this, listener, (byte) 3));
    }

    /** The devices the daemon discovered, as a map from device ID to DiscoveredDevice. */
    public void getDiscoveredDevices(ResultListener listener) {
        get("/rest/system/discovery", result -> listener.onResult(gson.fromJson(result,
                new TypeToken<Map<String, DiscoveredDevice>>() { }.getType())));
    }

    /** Refreshes the connections; the reply computes the transfer rates. */
    public void getConnections() {
        get("/rest/system/connections", new RestApiCallback2(this, (byte) 5));
    }

    private void get(String path, RestCallback callback) {
        get(path, null, callback);
    }

    private void get(String path, Map<String, String> params, RestCallback callback) {
        new RestRequest(context, address, path, apiKey, params, callback, new RestLambda((byte) 20));
    }

    /** Query parameters from name, value pairs, in order. */
    private static Map<String, String> params(String... namesAndValues) {
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            params.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return params;
    }

    public void getFolderStatus(String folderId) {
        get("/rest/db/status", params("folder", folderId), new UsageReportingCallback(this, folderId, (byte) 4));
    }

    /** How far the device has the folder; the reply lands in remoteCompletion. */
    public void getRemoteCompletion(Folder folder, SharedWithDevice device) {
        get("/rest/db/completion", params("folder", folder.id, "device", device.deviceID),
                new RestApiCallback(this, folder, device, (byte) 1));
    }

    public void getPendingDevices() {
        get("/rest/cluster/pending/devices", new RestApiCallback2(this, (byte) 1));
    }

    public void getPendingFolders() {
        get("/rest/cluster/pending/folders", new RestApiCallback2(this, (byte) 2));
    }

    /** The devices' statistics; the reply keeps each device's last-seen time as a preference. */
    public void getRemoteDeviceStatus() {
        get("/rest/stats/device", new RestApiCallback2(this, (byte) 6));
    }

    /** The events after sinceId, waiting up to timeoutSecs for one. */
    public void getEvents(long sinceId, int timeoutSecs, EventCallback callback) {
        get("/rest/events", params("since", String.valueOf(sinceId), "timeout", String.valueOf(timeoutSecs)), new UsageReportingCallback(this, callback, (byte) 5));
    }

    /** The usage report the daemon would send, as JSON text. */
    public void getUsageReport(RestCallback callback) {
        get("/rest/svc/report", callback);
    }

    /** Saves the daemon's support bundle (a zip) to the file. */
    public void downloadSupportBundle(File file, SuccessCallback listener) {
        get("/rest/debug/support", new RestApiCallback(this, file, listener, (byte) 0));
    }

    /** A copy made by a round trip through JSON. */
    public static Object deepCopy(Object object, Class<?> type) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(object), type);
    }

    public void log(String message) {
        Log.v(TAG, message);
    }
}
