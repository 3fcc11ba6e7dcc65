/*
 * Click handler for a device dialog whose behavior is chosen by actionType. Type 0 removes the
 * current device from the configuration and then finishes the activity with result -1
 * (Activity.RESULT_OK). It uses the REST API under its lock when the API exists and has loaded its
 * config; otherwise it edits the config XML document directly. Any other type finishes the
 * activity with result 0 (Activity.RESULT_CANCELED).
 */
package unnamed;

import android.content.DialogInterface;
import android.util.Log;

import com.quanerix.syncthingandroid.activities.DeviceActivity;
import com.quanerix.syncthingandroid.service.RestApi;

import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class DeviceRemoveListener implements DialogInterface.OnClickListener {
    public final byte actionType;
    public final DeviceActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        byte type = actionType;
        DeviceActivity deviceActivity = activity;
        switch(type) {
            case 0: {
                List list = DeviceActivity.DEFAULT_ENTRIES;
                TaggedWrapper taggedWrapper = deviceActivity.taggedWrapper;
                RestApi api = deviceActivity.getApi();
                String deviceID = deviceActivity.device.deviceID;

                // Removal and save happen together under api.lock, so other code holding that lock
                // sees both or neither.
                if (api != null && api.isConfigLoaded()) {
                    synchronized(api.lock) {
                        api.removeDevice(deviceID);
                        api.saveConfig();
                    }
                } else {
                    ((ConfigXml) taggedWrapper.target).readConfig();
                    NodeList childNodes = ((ConfigXml)taggedWrapper.target).document.getDocumentElement().getChildNodes();
                    // Scans only direct children of the root named "device" and stops at the first
                    // one whose id matches. An element without an id compares as the empty string,
                    // so it cannot match a non-empty deviceID. If nothing matches, the document is
                    // saved unchanged.
                    for (int i = 0; i < childNodes.getLength(); i++) {
                        Node node = childNodes.item(i);
                        if (node.getNodeName().equals("device")) {
                            Element element = (Element) node;
                            String id = "";
                            if (element.hasAttribute("id")) {
                                id = element.getAttribute("id");
                            }
                            if (deviceID.equals(id)) {
                                Log.d("ConfigXml", "removeDevice: Removing device node, deviceID=" + deviceID);
                                ConfigXml.removeChildElement((Element) element.getParentNode(), element);
                                break;
                            }
                        }
                    }
                    ((ConfigXml)taggedWrapper.target).saveChanges();
                }

                deviceActivity.needsSave = false;
                deviceActivity.setResult(-1);
                deviceActivity.finish();
                return;
            }

            default: {
                List list = DeviceActivity.DEFAULT_ENTRIES;
                deviceActivity.setResult(0);
                deviceActivity.finish();
                return;
            }
        }
    }

    public DeviceRemoveListener(DeviceActivity activity, byte by) {
        super();
        actionType = by;
        this.activity = activity;
    }
}
