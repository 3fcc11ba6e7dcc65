package com.quanerix.syncthingandroid.model;

/** One event of the daemon's /rest/events/disk list: a file changed in a folder. */
public class DiskEvent {
    public long id;
    public String type;
    public String time;
    public Data data;

    /** What changed, where, and by which device. */
    public static class Data {
        public String action;
        public String folderID;
        public String label;
        public String path;
        public String type;
        public String modifiedBy;
    }
}
