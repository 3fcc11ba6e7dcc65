package com.quanerix.syncthingandroid.model;

/** How far a remote device has one folder. */
public class RemoteCompletionInfo {
    public double completion = 100;
    public double needBytes;
}
