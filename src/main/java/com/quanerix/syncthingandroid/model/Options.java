/*
 * Holds the daemon's options as plain public fields. Fields with no initialiser start at 0, false
 * or null.
 */
package com.quanerix.syncthingandroid.model;

/** The options of the daemon's config, with the daemon's defaults. */
public class Options {
    public String[] listenAddresses = {"default"};
    public boolean globalAnnounceEnabled = true;
    public boolean localAnnounceEnabled = true;
    /**
     * The same port appears at the end of localAnnounceMCAddr.
     */
    public int localAnnouncePort = 21027;
    /**
     * An IPv6 multicast address and port, written as "[address]:port".
     */
    public String localAnnounceMCAddr = "[ff12::8384]:21027";
    public int maxSendKbps;
    public int maxRecvKbps;
    /**
     * The suffix of a field name gives its unit: S for seconds, M for minutes and H for hours. For
     * example, relayReconnectIntervalM = 10 is ten minutes and keepTemporariesH = 24 is one day.
     */
    public int reconnectionIntervalS = 60;
    public boolean relaysEnabled = true;
    public int relayReconnectIntervalM = 10;
    public boolean startBrowser;
    public boolean natEnabled = true;
    public int natLeaseMinutes = 60;
    /**
     * The renewal time of 30 minutes is shorter than the lease time of 60 minutes.
     */
    public int natRenewalMinutes = 30;
    public int natTimeoutSeconds = 10;
    public int urAccepted;
    public String urUniqueId = "";
    public String urURL = "";
    public boolean urPostInsecurely;
    /**
     * 1800 seconds is thirty minutes.
     */
    public int urInitialDelayS = 1800;
    public int autoUpgradeIntervalH = 12;
    public boolean upgradeToPreReleases;
    public int keepTemporariesH = 24;
    public boolean cacheIgnoredFiles;
    public int progressUpdateIntervalS = 5;
    public boolean limitBandwidthInLan;
    public String releasesURL = "";
    public boolean overwriteRemoteDeviceNamesOnConnect;
    public int tempIndexMinBlocks = 10;
    public String unackedNotificationID = "";
    public boolean setLowPriority = true;
    public int maxFolderConcurrency;
    public String crURL = "";
    public boolean crashReportingEnabled = true;
    /**
     * The STUN keepalive starts at 180 seconds and stays at or above stunKeepaliveMinS, which is
     * 20 seconds.
     */
    public int stunKeepaliveStartS = 180;
    public int stunKeepaliveMinS = 20;
    public String stunServer = "default";
    public int maxConcurrentIncomingRequestKiB;
    public boolean announceLANAddresses = true;
    public boolean sendFullIndexOnUpgrade;
    public String featureFlag = "";
    public int connectionLimitEnough;
    public int connectionLimitMax;
}
