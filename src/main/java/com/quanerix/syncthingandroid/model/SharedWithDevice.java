package com.quanerix.syncthingandroid.model;

/** A device a folder is shared with. */
public class SharedWithDevice {
    public String deviceID;
    public String introducedBy;
    public String encryptionPassword;

    /** The first part of the device ID. */
    public String getDisplayName() {
        return deviceID == null ? "" : deviceID.split("-")[0];
    }
}
