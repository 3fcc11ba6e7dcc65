package unnamed;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Runs shell commands. */
public final class ShellUtil {

    private ShellUtil() {
    }

    /** Runs the command with sh and returns its output, trimmed; "" when it could not run. */
    public static String runShellCommand(String command) {
        try {
            Process process = new ProcessBuilder("sh", "-c", command).redirectErrorStream(true).start();
            try (InputStream output = process.getInputStream()) {
                String text = new String(output.readAllBytes(), StandardCharsets.UTF_8);
                process.waitFor();
                return text.trim();
            }
        } catch (IOException e) {
            Log.w("ShellUtil", "runShellCommand: Failed to run " + command, e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return "";
    }
}
