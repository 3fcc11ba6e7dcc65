package com.quanerix.syncthingandroid.model;

import android.text.TextUtils;

import java.util.List;

/** A device of the daemon's config. */
public class Device {
    public String deviceID;
    public String name;
    public List<String> addresses;
    public boolean paused;

    /** The name, or the first part of the ID when the device has no name. */
    public String getDisplayName() {
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        return deviceID == null ? "" : deviceID.split("-")[0];
    }
}
