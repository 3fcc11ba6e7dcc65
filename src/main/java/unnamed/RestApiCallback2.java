/*
 * Handles REST responses for one RestApi instance, with the mode byte deciding what handleResult
 * does with each response string. Depending on mode it stores device last-seen times or debug
 * facilities in preferences, records the binary version, applies config, raises pending-device and
 * pending-folder notifications, or computes connection transfer rates and passes them to the
 * device status listener. onResult separately takes an already parsed SystemStatus. The status,
 * version and full config results each set their loaded flag and call updateState while holding
 * the service lock. A version result can start a log-levels request whose callback runs in mode 3.
 */
package unnamed;

import android.util.Log;

import com.quanerix.syncthingandroid.model.Connection;
import com.quanerix.syncthingandroid.model.Connections;
import com.quanerix.syncthingandroid.model.Device;
import com.quanerix.syncthingandroid.model.DeviceStat;
import com.quanerix.syncthingandroid.model.Folder;
import com.quanerix.syncthingandroid.model.PendingDevice;
import com.quanerix.syncthingandroid.model.PendingFolder;
import com.quanerix.syncthingandroid.model.SystemStatus;
import com.quanerix.syncthingandroid.service.RestApi;
import com.quanerix.syncthingandroid.service.SyncthingService;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.HashSet;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.stream.Stream;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RestApiCallback2 implements RestCallback, ResultListener {

    /**
     * Mode 1 is pending devices, 2 pending folders, 3 debug facilities, 4 config only, 5
     * connections, 6 device stats, 7 version; any other value applies config and marks it loaded.
     */
    public final byte mode;
    public final RestApi service;

    public RestApiCallback2(RestApi service, byte mode) {
        this.mode = mode;
        this.service = service;
    }

    @Override
    public void onResult(Object result) {
        final SystemStatus info = (SystemStatus) result;
        // Both fields are written before statusLoaded is set under the lock, so updateState runs
        // with them already assigned.
        service.myId = info.myID;
        service.urVersionMax = info.urVersionMax;
        synchronized (service.lock) {
            service.statusLoaded = true;
            service.updateState();
        }
    }

    private final void handleVersionResult(String result) {
        RestApi service = this.service;
        final SyncthingService syncthingService = service.syncthingService;
        // Expects a JSON object with a string version field.
        JsonElement it = JsonParser.parseString(result).getAsJsonObject().get("version");
        service.binaryVersion = it.getAsString();
        // Refresh the cached debug facilities whenever the binary version changed.
        if (!service.binaryVersion.equals(PreferenceHelper.getPreferences(syncthingService).getString("lastBinaryVersion", ""))) {
            // The mode-3 callback stores the facility set and only then writes this version as
            // lastBinaryVersion, so if that request fails the stored version stays old and the
            // next version result asks again.
            new RestRequest(syncthingService, service.address, "/rest/system/loglevels", service.apiKey, null, new RestApiCallback2(service, (byte) 3), new RestLambda((byte) 20));
        }
        synchronized (service.lock) {
            // Set after binaryVersion is assigned, so updateState already has the version.
            service.versionLoaded = true;
            service.updateState();
        }
    }

    @Override
    public void handleResult(String result) {
        switch (this.mode) {
            case 6: {
                RestApi $this = this.service;
                // A null response is only logged; no preferences change.
                if (result == null) {
                    Log.e("RestApi", "getRemoteDeviceStatus: URI_STATS_DEVICE, result == null");
                    return;
                }
                JsonObject jobject = JsonParser.parseString(result).getAsJsonObject();

                // Each top-level key is a device ID; its lastSeen string is stored under
                // "device_lastseen_" plus that ID, with a separate edit and apply for each entry.
                for (Map.Entry<String, JsonElement> entry : jobject.entrySet()) {
                    String deviceId = entry.getKey();
                    DeviceStat deviceStats = $this.gson.fromJson(entry.getValue(), DeviceStat.class);
                    String lastSeenKey = "device_lastseen_" + deviceId;
                    PreferenceHelper.getPreferences($this.syncthingService).edit().putString(lastSeenKey, deviceStats.lastSeen).apply();
                }
                return;
            }
            case 3: {
                RestApi $this = this.service;
                final SyncthingService syncthingService = $this.syncthingService;
                try {
                    Set<String> debugFacilitiesSet = new HashSet<>();
                    JsonObject jobject = JsonParser.parseString(result).getAsJsonObject();
                    // A missing or non-object packages field makes this cast or the keySet call
                    // throw, which the catch below turns into a warning with neither preference
                    // written.
                    jobject = (JsonObject) jobject.get("packages");
                    for (String facility : jobject.keySet()) {
                        debugFacilitiesSet.add(facility);
                    }
                    // The facility set is written before the version, so lastBinaryVersion never
                    // marks the cache current without a stored set.
                    PreferenceHelper.getPreferences(syncthingService).edit()
                            .putStringSet("debug_facilities_available", debugFacilitiesSet)
                            .apply();
                    PreferenceHelper.getPreferences(syncthingService).edit()
                            .putString("lastBinaryVersion", $this.binaryVersion)
                            .apply();
                } catch (Exception e) {
                    Log.w("RestApi", "updateDebugFacilitiesCache: Failed to get debug facilities. result=" + result);
                }
                return;
            }
            case 7: {
                handleVersionResult(result);
                return;
            }
            case 4: {
                // Applies the config without setting configLoaded, unlike the default branch.
                service.applyConfig(result);
                return;
            }
            case 2: {
                RestApi $this = this.service;
                // Both failure checks only log, so no notification is raised without a handler or
                // response.
                if ($this.notificationHandler == null) {
                    Log.e("RestApi", "ORCC: URI_PENDING_FOLDERS, mNotificationHandler == null");
                } else if (result == null) {
                    Log.e("RestApi", "ORCC: URI_PENDING_FOLDERS, result == null");
                } else {
                    // The response maps each folder ID to an object whose offeredBy field maps
                    // device IDs to pending-folder data; one notification is sent for each folder
                    // and device pair.
                    JsonObject jobject = JsonParser.parseString(result).getAsJsonObject();
                    Boolean isFolderAvailable;

                    for (Map.Entry<String, JsonElement> pendingFolderList :
                            jobject.entrySet()) {
                        String folderId = pendingFolderList.getKey();
                        if (folderId == null) {
                            continue;
                        }
                        JsonObject offeredBy = ((JsonElement) pendingFolderList.getValue()).getAsJsonObject().get("offeredBy").getAsJsonObject();
                        for (
                                Map.Entry<String, JsonElement> pendingDeviceList :
                                offeredBy.entrySet()) {
                            String resDevice = pendingDeviceList.getKey();
                            if (resDevice == null){
                                continue;
                            }

                            JsonElement pending = (JsonElement) pendingDeviceList.getValue();
                            PendingFolder pendingFolder = (PendingFolder) $this.gson.fromJson(pending, PendingFolder.class);
                            Log.d("RestApi" ,"ORCC: resultFolderId = " + folderId + "('" + pendingFolder.label + "')");
                            // The device list is fetched again for each offering device.
                            List<Object> deviceList = (List) $this.getDevices(false);
                            // First device whose ID matches the offering device.
                            Stream<Object> devices = deviceList.stream();
                            CallbackAdapter matchesDevice = new CallbackAdapter(resDevice, (byte) 8);
                            Iterator<Object> matches = devices.filter(d -> (Boolean) matchesDevice.apply(d)).iterator();
                            Optional<Object> firstMatch;
                            if (matches.hasNext()) {
                                Object element = matches.next();
                                firstMatch = Optional.of(element);
                            } else {
                                firstMatch = Optional.empty();
                            }
                            Object value = firstMatch.orElse(null);
                            // When no configured device matches, this throws and leaves
                            // handleResult, so the remaining pairs in the response get no
                            // notification.
                            if (value == null) {
                                throw new NoSuchElementException("No value present");
                            }
                            final Device device = (Device) value;
                            Iterable folders = $this.getFolders();
                            boolean z = true;
                            // isFolderAvailable stays true only when no local folder already has
                            // this ID; an offered folder "abc" with local folders "abc" and "def"
                            // gives false.
                            for (Object folder : folders) {
                                if (((Folder) folder).id.equals(folderId)) {
                                    z = false;
                                    break;
                                }
                            }
                            isFolderAvailable = z;
                            $this.notificationHandler.notifyPendingFolder(resDevice, device.getDisplayName(), folderId, pendingFolder.label, pendingFolder.receiveEncrypted, pendingFolder.remoteEncrypted, isFolderAvailable);
                        }
                    }
                }
                return;
            }
            case 1: {
                RestApi $this = this.service;
                if ($this.notificationHandler != null) {
                    if (result == null) {
                        Log.e("RestApi", "ORCC: URI_PENDING_DEVICES, result == null");
                    } else {
                        JsonObject jobject = JsonParser.parseString(result).getAsJsonObject();

                        for (Map.Entry<String, JsonElement> entry : jobject.entrySet()) {
                            String deviceId = entry.getKey();
                            if (deviceId == null) {
                                continue;
                            }
                            PendingDevice pendingDevice = $this.gson.fromJson(entry.getValue(), PendingDevice.class);
                            // Entries without a time are skipped and raise no notification.
                            if (pendingDevice.time == null) {
                                continue;
                            }
                            Log.d("RestApi", "ORCC: resultDeviceId = " + deviceId + "('" + pendingDevice.name + "')");
                            $this.notificationHandler.notifyPendingDevice(deviceId, pendingDevice.name, pendingDevice.address);
                        }
                    }
                } else {
                    Log.e("RestApi", "ORCC: URI_PENDING_DEVICES, mNotificationHandler == null");
                }

                return;
            }
            case 5: {
                RestApi $this = this.service;
                Class<Connections> connectionsClass = Connections.class;
                TypeToken<Connections> type = TypeToken.get(connectionsClass);

                // Parsed before the interval check, but the parsed value is dropped when the check
                // below falls within the interval.
                Connections conn = (Connections) $this.gson.fromJson(result, type);
                long currentTime = System.currentTimeMillis();
                long delta = currentTime - $this.lastUpdateMillis;
                // Within MIN_RATE_INTERVAL_MS of the last rate update, the new response is
                // replaced by the cached connections through RestApi.deepCopy, so rates are only
                // recomputed over at least that interval.
                if (delta < ConfigFiles.MIN_RATE_INTERVAL_MS) {

                    conn = (Connections) RestApi.deepCopy((Connections) $this.cachedConnections.get(), Connections.class);

                } else {
                    // The timestamp moves only when rates are recomputed, so delta always measures
                    // from the last recomputation.
                    $this.lastUpdateMillis = currentTime;
                    for (Map.Entry<String, Connection> entry : conn.connections.entrySet()) {
                        // Each connection's rate is worked out against the cached entry with the
                        // same key; a device not in the cache is compared against a new
                        // Connection.
                        boolean z = $this.cachedConnections.isPresent() && ((Connections) $this.cachedConnections.get()).connections.containsKey(entry.getKey());
                        Connection connection = z ? ((Connections) $this.cachedConnections.get()).connections.get(entry.getKey()) : new Connection();
                        entry.getValue().setTransferRate(connection, delta);
                    }
                    // The total is compared against the value RestLambda 19 takes from the cache,
                    // or a new Connection when there is no cache.
                    Connection connection = (Connection) $this.cachedConnections.map(new RestLambda((byte) 19)).orElse(new Connection());
                    conn.total.setTransferRate(connection, delta);
                    // This response becomes the baseline for the next rate calculation.
                    $this.cachedConnections = Optional.of(conn);
                }
                // Every device in the chosen snapshot, fresh or cached, is passed to the device
                // status listener.
                Iterator<Map.Entry<String, Connection>> iterator = conn.connections.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Connection> entry = iterator.next();
                    $this.deviceStatusListener.setDeviceStatus(entry.getKey(), entry.getValue());
                }

                return;
            }
            default: {
                RestApi $this = this.service;
                $this.applyConfig(result);
                // Config is applied before configLoaded is set, so updateState sees the new
                // config.
                synchronized ($this.lock) {
                    $this.configLoaded = true;
                    $this.updateState();
                }
                return;
            }
        }
    }
}
