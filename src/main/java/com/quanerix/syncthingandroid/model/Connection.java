package com.quanerix.syncthingandroid.model;

/** Traffic of one connection, or of all of them: byte totals and rates in bits per second. */
public class Connection {
    public String at;
    public long inBytesTotal;
    public long outBytesTotal;
    public boolean connected;
    public boolean paused;
    public String address;
    public String type;
    public long inBits;
    public long outBits;

    /** Sets the rates from the bytes moved since the previous sample, msElapsed before. */
    public void setTransferRate(Connection previous, long msElapsed) {
        if (msElapsed <= 0) {
            inBits = 0;
            outBits = 0;
            return;
        }
        inBits = Math.max(0, 8L * (inBytesTotal - previous.inBytesTotal) * 1000L / msElapsed);
        outBits = Math.max(0, 8L * (outBytesTotal - previous.outBytesTotal) * 1000L / msElapsed);
    }
}
