package com.quanerix.syncthingandroid.model;

/** The daemon's /rest/db/completion reply: how far a device has a folder. */
public class CompletionInfo {
    public double completion;
    public double needBytes;
    public String remoteState;
}
