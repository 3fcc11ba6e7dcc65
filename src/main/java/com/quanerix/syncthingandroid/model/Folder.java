package com.quanerix.syncthingandroid.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A folder of the daemon's config. */
public class Folder {
    public String id;
    public String label;
    public String path;
    public String type;
    public boolean paused;
    public List<SharedWithDevice> devices = new ArrayList<>();
    /** The pull order: random, alphabetic, smallestFirst, largestFirst, oldestFirst, newestFirst. */
    public String order = "random";
    public Versioning versioning = new Versioning();
    /** The marker directory the daemon looks for at the folder's root. */
    public String markerName = ".stfolder";

    /** How replaced files are kept: type (none, trashcan, simple, staggered, external) and its params. */
    public static class Versioning {
        public String type = "";
        public Map<String, String> params = new HashMap<>();
    }
}
