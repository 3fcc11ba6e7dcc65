package unnamed;

import java.io.File;
import java.io.IOException;

/** Files: deleting a tree. */
public final class FileUtils {

    private FileUtils() {
    }

    public static void deleteDirectory(File dir) throws IOException {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDirectory(child);
            }
        }
        if (!dir.delete()) {
            throw new IOException("Could not delete " + dir);
        }
    }
}
