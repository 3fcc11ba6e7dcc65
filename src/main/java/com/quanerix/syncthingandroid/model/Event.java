package com.quanerix.syncthingandroid.model;

import java.util.Map;

/** One event of the daemon's /rest/events list. */
public class Event {
    public long id;
    public String type;
    public String time;
    public Map<String, Object> data;
}
