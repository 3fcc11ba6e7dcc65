package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * The daemon process: started from the binary that the preference "daemon_binary" names (by
 * default the one packed with the app), with the app's files dir as its home. A thread copies
 * its output (SyncthingTaskRunnable 11) into the file output, which LogActivity shows.
 */
public final class SyncthingProcess {

    public static final String PREF_BINARY = "daemon_binary";

    public final File home;
    public final File output;
    public Process process;

    public SyncthingProcess(Context context) {
        this.home = context.getFilesDir();
        this.output = new File(context.getFilesDir(), "syncthing.log");
    }

    public static String binaryPath(Context context, SharedPreferences preferences) {
        return preferences.getString(PREF_BINARY,
                context.getApplicationInfo().nativeLibraryDir + "/libsyncthingnative.so");
    }

    public void start(String binary) throws IOException {
        ProcessBuilder builder = new ProcessBuilder(Arrays.asList(binary, "serve",
                "--home=" + home.getAbsolutePath(), "--no-browser", "--no-restart"));
        builder.redirectErrorStream(true);
        process = builder.start();
        new Thread(new SyncthingTaskRunnable(this, process.getInputStream(), (byte) 11)).start();
        Log.i("SyncthingProcess", "Started " + binary);
    }

    public boolean isAlive() {
        return process != null && process.isAlive();
    }

    public void stop() {
        if (process != null) {
            process.destroy();
            process = null;
        }
    }
}
