package com.quanerix.syncthingandroid.service;

import com.google.gson.JsonElement;
import com.quanerix.syncthingandroid.model.Event;
import com.quanerix.syncthingandroid.model.Folder;
import com.quanerix.syncthingandroid.model.FolderStatus;
import com.quanerix.syncthingandroid.model.SharedWithDevice;

import unnamed.EventCallback;
import unnamed.SyncthingTask;

/**
 * Follows the daemon's events while it runs: takes the config the daemon saved, asks for the
 * pending devices and folders when they change, and for a folder's status and its devices' completion when the folder's summary
 * changes. Each reply asks for the events after the last one seen.
 */
public class EventProcessor implements EventCallback {

    /** How long one request waits for a new event. */
    private static final int TIMEOUT_SECS = 3;

    private final RestApi api;
    private long lastEventId;
    private boolean stopped;

    public EventProcessor(RestApi api) {
        this.api = api;
    }

    public void start() {
        api.getPendingDevices();
        api.getPendingFolders();
        poll();
    }

    public void stop() {
        stopped = true;
    }

    private void poll() {
        if (!stopped && !api.shutdown) {
            api.getEvents(lastEventId, TIMEOUT_SECS, this);
        }
    }

    @Override
    public void onEvent(Event event, JsonElement json) {
        switch (event.type) {
            case "ConfigSaved":
                // The event carries the whole config as it was saved.
                api.applyConfig(json.getAsJsonObject().get("data").toString());
                break;
            case "PendingDevicesChanged":
                api.getPendingDevices();
                break;
            case "PendingFoldersChanged":
                api.getPendingFolders();
                break;
            case "FolderSummary":
                Folder folder = api.getFolderById((String) event.data.get("folder"));
                if (folder != null) {
                    api.getFolderStatus(folder.id);
                    // A folder idle with nothing left to pull has completed its sync: look for
                    // conflict copies, run its scripts and tell the other apps.
                    FolderStatus status = api.gson.fromJson(json.getAsJsonObject().getAsJsonObject("data").get("summary"), FolderStatus.class);
                    boolean completed = "idle".equals(status.state) && status.needBytes == 0;
                    new Thread(new SyncthingTask(api, Boolean.TRUE, folder.id, folder, completed, status, api.myId)).start();
                    for (SharedWithDevice device : folder.devices) {
                        if (!device.deviceID.equals(api.myId)) {
                            api.getRemoteCompletion(folder, device);
                        }
                    }
                }
                break;
            case "DeviceConnected":
            case "DeviceDisconnected":
                api.getRemoteDeviceStatus();
                break;
            default:
                break;
        }
    }

    @Override
    public void onEventsDone(long lastId) {
        lastEventId = Math.max(lastEventId, lastId);
        poll();
    }
}
