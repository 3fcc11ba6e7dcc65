package com.quanerix.syncthingandroid.model;

/** A folder a device offered to share, as that device offered it. */
public class PendingFolder {
    public String time;
    public String label;
    public boolean receiveEncrypted;
    public boolean remoteEncrypted;
}
