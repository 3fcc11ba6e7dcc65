package com.quanerix.syncthingandroid.model;

/** A device a folder is shared with. */
public class SharedWithDevice {
    public String deviceID;
    public String introducedBy;
    public String encryptionPassword;
}
