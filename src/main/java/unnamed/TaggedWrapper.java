package unnamed;

import android.content.Context;

import com.quanerix.syncthingandroid.model.Device;
import com.quanerix.syncthingandroid.model.Folder;
import com.quanerix.syncthingandroid.service.RestApi;

import java.util.List;

/** Holds the daemon's config.xml (target, a ConfigXml) for screens that edit it while the API is down. */
public final class TaggedWrapper {

    public final Object target;

    public TaggedWrapper(Context context) {
        this.target = new ConfigXml(context);
    }

    /** The folders: from the REST API once its config is loaded, else from config.xml. */
    public List<Folder> getFolders(RestApi api) throws ConfigParseException {
        if (api != null && api.isConfigLoaded()) {
            return api.getFolders();
        }
        ConfigXml configXml = (ConfigXml) target;
        try {
            configXml.readConfig();
        } catch (IllegalStateException e) {
            throw new ConfigParseException(e);
        }
        return configXml.getFolders();
    }

    /** The devices, with this one or without: from the REST API once loaded, else from config.xml. */
    public List<Device> getDevices(RestApi api, Boolean includeLocal) {
        if (api != null && api.isConfigLoaded()) {
            return api.getDevices(includeLocal);
        }
        ConfigXml configXml = (ConfigXml) target;
        configXml.readConfig();
        return configXml.getDevices();
    }
}
