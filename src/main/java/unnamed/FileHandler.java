package unnamed;

import java.io.File;

/** Told the downloaded update file, or null when the download failed. */
public interface FileHandler {
    void handle(File file);
}
