package com.quanerix.syncthingandroid.model;

/** A device that asked to connect and is not in the config yet. */
public class PendingDevice {
    public String time;
    public String name;
    public String address;
}
