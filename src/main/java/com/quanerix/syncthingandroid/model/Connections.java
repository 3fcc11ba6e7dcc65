package com.quanerix.syncthingandroid.model;

import java.util.Map;

/** The daemon's /rest/system/connections reply: the totals and one entry per remote device. */
public class Connections {
    public Connection total;
    public Map<String, Connection> connections;
}
