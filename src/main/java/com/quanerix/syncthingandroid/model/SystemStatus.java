/*
 * Holds the system status as plain public fields; discoveryErrors stays null until something sets
 * it.
 */
package com.quanerix.syncthingandroid.model;

import java.util.Map;

/** The daemon's /rest/system/status reply. */
public class SystemStatus {
    public String myID;
    public long sys;
    public long uptime;
    public int discoveryMethods;
    public Map<String, String> discoveryErrors;
    public int urVersionMax;
}
