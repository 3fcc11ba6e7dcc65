package unnamed;

/** An app release as the update server's version.json describes it. */
public final class UpdateInfo {

    public final String versionName;
    public final long versionCode;
    /** The APK's address, absolute or relative to the update server. */
    public final String downloadPath;
    /** The APK's sha256 in hex, or null. */
    public final String checksum;
    public final String changelog;

    public UpdateInfo(String versionName, long versionCode, String downloadPath, String checksum, String changelog) {
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.downloadPath = downloadPath;
        this.checksum = checksum;
        this.changelog = changelog;
    }
}
