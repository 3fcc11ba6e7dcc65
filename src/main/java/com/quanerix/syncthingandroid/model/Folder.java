package com.quanerix.syncthingandroid.model;

import java.util.List;

/** A folder of the daemon's config. */
public class Folder {
    public String id;
    public String label;
    public String path;
    public String type;
    public boolean paused;
    public List<SharedWithDevice> devices;
}
