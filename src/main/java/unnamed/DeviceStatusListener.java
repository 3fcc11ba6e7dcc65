package unnamed;

import com.quanerix.syncthingandroid.model.Connection;

/** Told the latest connection of a remote device. */
public interface DeviceStatusListener {
    void setDeviceStatus(String deviceId, Connection connection);
}
