package com.quanerix.syncthingandroid.model;

/** The daemon's /rest/db/status reply for one folder. */
public class FolderStatus {
    public String state;
    public long globalBytes;
    public long globalFiles;
    public long localBytes;
    public long localFiles;
    public long needBytes;
    public long needFiles;
    public long inSyncBytes;
    public String error;
}
