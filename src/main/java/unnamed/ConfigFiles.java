package unnamed;

import android.content.Context;

import java.io.File;

/** The daemon's files in its home, the app's files dir, and the limits for reading its replies. */
public final class ConfigFiles {

    /** Connection samples closer than this compute no transfer rates. */
    public static final long MIN_RATE_INTERVAL_MS = 1000L;

    private ConfigFiles() {
    }

    /** The preference that lets a folder run the scripts in its .stfolder when a sync completes. */
    public static String getFolderKey(String folderId) {
        return "run_folder_scripts_" + folderId;
    }

    public static File getConfigFile(Context context) {
        return new File(context.getFilesDir(), "config.xml");
    }

    public static File getHttpsCertFile(Context context) {
        return new File(context.getFilesDir(), "https-cert.pem");
    }
}
