package com.quanerix.syncthingandroid.model;

/** The daemon's statistics of one device. */
public class DeviceStat {
    public String lastSeen;
}
