package unnamed;

import com.quanerix.syncthingandroid.model.FolderStatus;

import java.util.HashMap;
import java.util.Map;

/** The latest status of each folder, and whether the folder is paused. */
public final class FolderStatusStore {

    public final Map<String, FolderStatus> statuses = new HashMap<>();
    public final Map<String, Boolean> paused = new HashMap<>();

    public synchronized void setFolderStatus(String folderId, Boolean isPaused, FolderStatus status) {
        statuses.put(folderId, status);
        paused.put(folderId, isPaused);
    }
}
