package unnamed;

import com.quanerix.syncthingandroid.model.RemoteCompletionInfo;

import java.util.HashMap;
import java.util.Map;

/** How far each remote device has each folder, by device ID and folder ID. */
public final class RemoteCompletion {

    public final Map<String, Map<String, RemoteCompletionInfo>> byDevice = new HashMap<>();

    public synchronized void setCompletionInfo(String deviceId, String folderId, RemoteCompletionInfo info) {
        byDevice.computeIfAbsent(deviceId, id -> new HashMap<>()).put(folderId, info);
    }
}
