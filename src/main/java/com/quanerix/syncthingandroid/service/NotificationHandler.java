/*
 * Posts notifications on two channels, both created in the constructor. A low-importance channel
 * carries the service's ongoing state notification, and a default-importance channel carries the
 * devices and folders that wait to be accepted. Each notification comes from builder, so tapping
 * it opens MainActivity. The state notification always uses ID_STATE, so each update replaces the
 * last one and cancel removes it. A pending notification takes its ID from the hash of a key that
 * names the device, or the device and the folder, so a repeat for the same offer replaces the
 * earlier notification instead of adding one.
 */
package com.quanerix.syncthingandroid.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.github.catfriend1.syncthingfork.R;
import com.quanerix.syncthingandroid.activities.MainActivity;

import javax.inject.Inject;

/**
 * Posts the app's notifications: the service's state, and the devices and folders that wait to be
 * accepted.
 */
public class NotificationHandler {

    public static final int ID_STATE = 1;
    /**
     * Android keeps the user's channel settings under the channel ID, so these IDs must stay as
     * they are.
     */
    private static final String CHANNEL_STATE = "state";
    private static final String CHANNEL_PENDING = "pending";

    /** Injected: the app's preferences. */
    @Inject
    SharedPreferences mPreferences;

    public final Context context;
    public final NotificationManager manager;

    public NotificationHandler(Context context) {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // If a channel with this ID already exists, Android keeps the user's settings for it, so
        // this can run on every construction.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_STATE,
                context.getString(R.string.notification_channel_state), NotificationManager.IMPORTANCE_LOW));
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_PENDING,
                context.getString(R.string.notification_channel_pending), NotificationManager.IMPORTANCE_DEFAULT));
    }

    /** Shows the service's current state; shown stays false to remove the notification. */
    public void updateNotification(SyncthingService service, boolean shown, int unused1, int unused2) {
        if (!shown) {
            manager.cancel(ID_STATE);
            return;
        }
        // STATE_ACTIVE and STATE_STARTING have their own texts, and any other state shows as
        // disabled.
        int text = service.currentState == SyncthingService.STATE_ACTIVE ? R.string.syncthing_active
                : service.currentState == SyncthingService.STATE_STARTING ? R.string.syncthing_starting
                : R.string.syncthing_disabled;
        manager.notify(ID_STATE, builder(CHANNEL_STATE).setContentTitle(context.getString(text))
                .setOngoing(true).build());
    }

    public void notifyPendingDevice(String deviceId, String deviceName, String deviceAddress) {
        // When the device has no name, its ID stands in as the title.
        String title = context.getString(R.string.device_wants_to_connect, deviceName == null ? deviceId : deviceName);
        // The "device:" prefix keeps device keys apart from folder keys. The address is added in
        // parentheses only when it is not null.
        manager.notify(("device:" + deviceId).hashCode(), builder(CHANNEL_PENDING).setContentTitle(title)
                .setContentText(deviceId + (deviceAddress == null ? "" : " (" + deviceAddress + ")")).build());
    }

    public void notifyPendingFolder(String deviceId, String deviceName, String folderId, String folderLabel,
                                    boolean receiveEncrypted, boolean remoteEncrypted, Boolean isFolderAvailable) {
        // A null or empty label falls back to the folder ID.
        String title = context.getString(R.string.folder_wants_to_share, deviceName,
                folderLabel == null || folderLabel.isEmpty() ? folderId : folderLabel);
        // The key includes the device, so the same folder offered by two devices gives two
        // notifications.
        manager.notify(("folder:" + deviceId + ":" + folderId).hashCode(), builder(CHANNEL_PENDING).setContentTitle(title)
                .setContentText(folderId).build());
    }

    private Notification.Builder builder(String channel) {
        // Each notification uses request code 0 with the same intent, so all of them share one
        // PendingIntent that opens MainActivity.
        PendingIntent open = PendingIntent.getActivity(context, 0,
                new Intent(context, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
        return new Notification.Builder(context, channel)
                .setSmallIcon(R.drawable.ic_stat_notify)
                .setContentIntent(open)
                .setAutoCancel(true);
    }
}
