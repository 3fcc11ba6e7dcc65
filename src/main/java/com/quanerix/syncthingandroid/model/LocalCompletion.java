package com.quanerix.syncthingandroid.model;

import java.util.HashMap;
import java.util.Map;

/** What this device knows of its own folders: the conflict copies found in each. */
public class LocalCompletion {

    public final Map<String, String[]> conflictFiles = new HashMap<>();

    public synchronized void setDiscoveredConflictFiles(String folderId, String[] files) {
        conflictFiles.put(folderId, files);
    }
}
