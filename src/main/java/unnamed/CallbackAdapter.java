/*
 * Routes asynchronous results to the object it wraps, with the byte kind choosing how onResult
 * handles them. Kind 0 forwards a reply string to another RestCallback. Kind 3 fills a
 * DeviceActivity's list of discovered devices, and reads the options element from the XML config
 * when that list is empty. Any other kind turns a SystemStatus into display strings on a
 * StatusFragment. handleResult reformats a JSON string as pretty-printed JSON for a
 * UsageReportingCallback, and apply tests whether a Device has the ID held in target. Each method
 * casts target to the type it needs, so the constructor's target and kind must match the method
 * that will be called.
 */
package unnamed;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.catfriend1.syncthingfork.R;
import com.quanerix.syncthingandroid.activities.DeviceActivity;
import com.quanerix.syncthingandroid.activities.MainActivity;
import com.quanerix.syncthingandroid.model.Connection;
import com.quanerix.syncthingandroid.model.Connections;
import com.quanerix.syncthingandroid.model.DiscoveredDevice;
import com.quanerix.syncthingandroid.model.Options;
import com.quanerix.syncthingandroid.model.SystemStatus;
import com.quanerix.syncthingandroid.model.Device;
import com.quanerix.syncthingandroid.service.RestApi;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.LongSerializationPolicy;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Shared callback implementation; {@code kind} selects the behaviour for the wrapped target.
 */
public final class CallbackAdapter implements RestCallback, ResultListener, Mapper {

   /**
    * Chooses the branch in onResult: 0 and 3 have their own cases, and every other value falls to
    * the status-fragment case. handleResult and apply ignore it.
    */
   public final byte kind;
   /**
    * Object the result is delivered to. Its required type depends on which method is called and,
    * in onResult, on kind; a mismatch fails with ClassCastException at the cast.
    */
   public final Object target;

   /**
    * Stores both values as given; nothing is checked until a callback runs.
    */
   public CallbackAdapter(Object target, byte kind) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Parses the string into a Gson tree and writes it back out with indentation, so a compact body
    * such as {"a":1} reaches the callback as multi-line JSON. Malformed input throws from
    * JsonParser before the callback is reached. The DEFAULT long policy writes long values as JSON
    * numbers.
    */
   @Override
   public void handleResult(String encoded) {
      UsageReportingCallback callback = (UsageReportingCallback) target;
      JsonElement tree = JsonParser.parseString(encoded);
      GsonBuilder builder = new GsonBuilder().setPrettyPrinting();
      LongSerializationPolicy policy = LongSerializationPolicy.DEFAULT;
      Objects.requireNonNull(policy);
      builder.setLongSerializationPolicy(policy);
      callback.onResult(builder.create().toJson(tree));
   }

   /**
    * Predicate over Device that yields a Boolean, true when the device's deviceID equals target,
    * so target is expected to be an ID string. A null deviceID throws NullPointerException.
    */
   @Override
   public Object apply(Object x0) {
      return ((Device) x0).deviceID.equals(target);
   }

   @Override
   public void onResult(Object result) {
      byte kind = this.kind;
      // Stays null unless the status branch finds a usable MainActivity. A null service leaves the
      // traffic figures at a new Connection.
      RestApi service = null;
      Object target = this.target;
      switch (kind) {
         case 0:
            // ApiRequest's reply listener: the reply body goes to the request's callback.
            ((RestCallback) target).handleResult((String) result);
            return;
         case 3:
            DeviceActivity deviceActivity = (DeviceActivity) target;
            Map discoveredDevices = (Map) result;
            List addressPresets = DeviceActivity.DEFAULT_ENTRIES;
            // A null map only logs; the list on screen is left as it was.
            if (discoveredDevices == null) {
               Log.e("DeviceActivity", "onReceiveDiscoveredDevices: discoveredDevices == null");
            } else {
               // Visibility 0 is View.VISIBLE and 8 is View.GONE. The title and the list show only
               // while the device ID field is empty.
               deviceActivity.discoveredDevicesTitle.setVisibility(TextUtils.isEmpty(deviceActivity.editDeviceId.getText()) ? 0 : 8);
               deviceActivity.discoveredDevicesContainer.setVisibility(TextUtils.isEmpty(deviceActivity.editDeviceId.getText()) ? 0 : 8);
               // Cleared on every result so rows from an earlier response are not kept next to the
               // new ones.
               deviceActivity.discoveredDevicesContainer.removeAllViews();
               // With nothing discovered, the config is read only to decide which explanatory
               // message to show.
               if (discoveredDevices.size() == 0) {
                  ConfigXml controller = (ConfigXml) deviceActivity.taggedWrapper.target;
                  controller.readConfig();
                  // getElementsByTagName searches all descendants. item(0) yields null when no
                  // options element exists, which is the case handled next.
                  Element optionsElement = (Element) controller.document.getDocumentElement().getElementsByTagName("options").item(0);
                  // Starts from the defaults set by Options; each read below replaces a field only
                  // from its own tag.
                  Options options = new Options();
                  if (optionsElement == null) {
                     // Without an options element every field keeps its default, so the message
                     // choice uses the default localAnnounceEnabled.
                     Log.e("ConfigXml", "getOptions: elementOptions == null. Returning defaults.");
                  } else {
                     // Every listenAddress element is collected in document order and trimmed.
                     // Text made only of whitespace is dropped, so ' a ' and '  ' give the single
                     // entry 'a'.
                     NodeList listenAddressNodes = optionsElement.getElementsByTagName("listenAddress");
                     ArrayList listenAddresses = new ArrayList<>();
                     for (int i = 0; i < listenAddressNodes.getLength(); i++) {
                        String address = listenAddressNodes.item(i).getTextContent().trim();
                        if (!address.isEmpty()) {
                           listenAddresses.add(address);
                        }
                     }
                     options.listenAddresses = (String[]) listenAddresses.toArray(new String[0]);
                     // Each option below takes the first element with its tag. The node is null
                     // when the tag is absent, and the field's current value is passed with it as
                     // the fallback.
                     Node globalAnnounceEnabledNode = optionsElement.getElementsByTagName("globalAnnounceEnabled").item(0);
                     options.globalAnnounceEnabled = ValueUtils.readBoolean(options.globalAnnounceEnabled, globalAnnounceEnabledNode);
                     Node localAnnounceEnabledNode = optionsElement.getElementsByTagName("localAnnounceEnabled").item(0);
                     options.localAnnounceEnabled = ValueUtils.readBoolean(options.localAnnounceEnabled, localAnnounceEnabledNode);
                     Node localAnnouncePortNode = optionsElement.getElementsByTagName("localAnnouncePort").item(0);
                     options.localAnnouncePort = ValueUtils.readInteger(options.localAnnouncePort, localAnnouncePortNode);
                     Node localAnnounceMCAddrNode = optionsElement.getElementsByTagName("localAnnounceMCAddr").item(0);
                     // Unlike most string options, an absent localAnnounceMCAddr (and urUniqueId
                     // below) becomes an empty string instead of keeping the Options default.
                     options.localAnnounceMCAddr = localAnnounceMCAddrNode == null ? "" : localAnnounceMCAddrNode.getTextContent();
                     Node maxSendKbpsNode = optionsElement.getElementsByTagName("maxSendKbps").item(0);
                     options.maxSendKbps = ValueUtils.readInteger(options.maxSendKbps, maxSendKbpsNode);
                     Node maxRecvKbpsNode = optionsElement.getElementsByTagName("maxRecvKbps").item(0);
                     options.maxRecvKbps = ValueUtils.readInteger(options.maxRecvKbps, maxRecvKbpsNode);
                     Node reconnectionIntervalSNode = optionsElement.getElementsByTagName("reconnectionIntervalS").item(0);
                     options.reconnectionIntervalS = ValueUtils.readInteger(options.reconnectionIntervalS, reconnectionIntervalSNode);
                     Node relaysEnabledNode = optionsElement.getElementsByTagName("relaysEnabled").item(0);
                     options.relaysEnabled = ValueUtils.readBoolean(options.relaysEnabled, relaysEnabledNode);
                     Node relayReconnectIntervalMNode = optionsElement.getElementsByTagName("relayReconnectIntervalM").item(0);
                     options.relayReconnectIntervalM = ValueUtils.readInteger(options.relayReconnectIntervalM, relayReconnectIntervalMNode);
                     Node startBrowserNode = optionsElement.getElementsByTagName("startBrowser").item(0);
                     options.startBrowser = ValueUtils.readBoolean(options.startBrowser, startBrowserNode);
                     Node natEnabledNode = optionsElement.getElementsByTagName("natEnabled").item(0);
                     options.natEnabled = ValueUtils.readBoolean(options.natEnabled, natEnabledNode);
                     Node natLeaseMinutesNode = optionsElement.getElementsByTagName("natLeaseMinutes").item(0);
                     options.natLeaseMinutes = ValueUtils.readInteger(options.natLeaseMinutes, natLeaseMinutesNode);
                     Node natRenewalMinutesNode = optionsElement.getElementsByTagName("natRenewalMinutes").item(0);
                     options.natRenewalMinutes = ValueUtils.readInteger(options.natRenewalMinutes, natRenewalMinutesNode);
                     Node natTimeoutSecondsNode = optionsElement.getElementsByTagName("natTimeoutSeconds").item(0);
                     options.natTimeoutSeconds = ValueUtils.readInteger(options.natTimeoutSeconds, natTimeoutSecondsNode);
                     Node urAcceptedNode = optionsElement.getElementsByTagName("urAccepted").item(0);
                     options.urAccepted = ValueUtils.readInteger(options.urAccepted, urAcceptedNode);
                     Node urUniqueIdNode = optionsElement.getElementsByTagName("urUniqueId").item(0);
                     options.urUniqueId = urUniqueIdNode != null ? urUniqueIdNode.getTextContent() : "";
                     Node urURLNode = optionsElement.getElementsByTagName("urURL").item(0);
                     // String options such as this one keep their Options default when the tag is
                     // missing.
                     String urURL = options.urURL;
                     options.urURL = urURLNode != null ? urURLNode.getTextContent() : urURL;
                     Node urPostInsecurelyNode = optionsElement.getElementsByTagName("urPostInsecurely").item(0);
                     options.urPostInsecurely = ValueUtils.readBoolean(options.urPostInsecurely, urPostInsecurelyNode);
                     Node urInitialDelaySNode = optionsElement.getElementsByTagName("urInitialDelayS").item(0);
                     options.urInitialDelayS = ValueUtils.readInteger(options.urInitialDelayS, urInitialDelaySNode);
                     Node autoUpgradeIntervalHNode = optionsElement.getElementsByTagName("autoUpgradeIntervalH").item(0);
                     options.autoUpgradeIntervalH = ValueUtils.readInteger(options.autoUpgradeIntervalH, autoUpgradeIntervalHNode);
                     Node upgradeToPreReleasesNode = optionsElement.getElementsByTagName("upgradeToPreReleases").item(0);
                     options.upgradeToPreReleases = ValueUtils.readBoolean(options.upgradeToPreReleases, upgradeToPreReleasesNode);
                     Node keepTemporariesHNode = optionsElement.getElementsByTagName("keepTemporariesH").item(0);
                     options.keepTemporariesH = ValueUtils.readInteger(options.keepTemporariesH, keepTemporariesHNode);
                     Node cacheIgnoredFilesNode = optionsElement.getElementsByTagName("cacheIgnoredFiles").item(0);
                     options.cacheIgnoredFiles = ValueUtils.readBoolean(options.cacheIgnoredFiles, cacheIgnoredFilesNode);
                     Node progressUpdateIntervalSNode = optionsElement.getElementsByTagName("progressUpdateIntervalS").item(0);
                     options.progressUpdateIntervalS = ValueUtils.readInteger(options.progressUpdateIntervalS, progressUpdateIntervalSNode);
                     Node limitBandwidthInLanNode = optionsElement.getElementsByTagName("limitBandwidthInLan").item(0);
                     options.limitBandwidthInLan = ValueUtils.readBoolean(options.limitBandwidthInLan, limitBandwidthInLanNode);
                     Node releasesURLNode = optionsElement.getElementsByTagName("releasesURL").item(0);
                     String releasesURL = options.releasesURL;
                     options.releasesURL = releasesURLNode != null ? releasesURLNode.getTextContent() : releasesURL;
                     // The tag is overwriteRemoteDeviceNamesOnConnect; only the local variable
                     // uses a shorter name.
                     Node overwriteRemoteDeviceNamesNode = optionsElement.getElementsByTagName("overwriteRemoteDeviceNamesOnConnect").item(0);
                     options.overwriteRemoteDeviceNamesOnConnect = ValueUtils.readBoolean(options.overwriteRemoteDeviceNamesOnConnect, overwriteRemoteDeviceNamesNode);
                     Node tempIndexMinBlocksNode = optionsElement.getElementsByTagName("tempIndexMinBlocks").item(0);
                     options.tempIndexMinBlocks = ValueUtils.readInteger(options.tempIndexMinBlocks, tempIndexMinBlocksNode);
                     Node setLowPriorityNode = optionsElement.getElementsByTagName("setLowPriority").item(0);
                     options.setLowPriority = ValueUtils.readBoolean(options.setLowPriority, setLowPriorityNode);
                     Node maxFolderConcurrencyNode = optionsElement.getElementsByTagName("maxFolderConcurrency").item(0);
                     options.maxFolderConcurrency = ValueUtils.readInteger(options.maxFolderConcurrency, maxFolderConcurrencyNode);
                     Node unackedNotificationIDNode = optionsElement.getElementsByTagName("unackedNotificationID").item(0);
                     String unackedNotificationID = options.unackedNotificationID;
                     options.unackedNotificationID = unackedNotificationIDNode != null ? unackedNotificationIDNode.getTextContent() : unackedNotificationID;
                     Node crashReportingURLNode = optionsElement.getElementsByTagName("crashReportingURL").item(0);
                     // The crashReportingURL tag is stored in the field named crURL.
                     String crURL = options.crURL;
                     options.crURL = crashReportingURLNode != null ? crashReportingURLNode.getTextContent() : crURL;
                     Node crashReportingEnabledNode = optionsElement.getElementsByTagName("crashReportingEnabled").item(0);
                     options.crashReportingEnabled = ValueUtils.readBoolean(options.crashReportingEnabled, crashReportingEnabledNode);
                     Node stunKeepaliveStartSNode = optionsElement.getElementsByTagName("stunKeepaliveStartS").item(0);
                     options.stunKeepaliveStartS = ValueUtils.readInteger(options.stunKeepaliveStartS, stunKeepaliveStartSNode);
                     Node stunKeepaliveMinSNode = optionsElement.getElementsByTagName("stunKeepaliveMinS").item(0);
                     options.stunKeepaliveMinS = ValueUtils.readInteger(options.stunKeepaliveMinS, stunKeepaliveMinSNode);
                     Node stunServerNode = optionsElement.getElementsByTagName("stunServer").item(0);
                     String stunServer = options.stunServer;
                     options.stunServer = stunServerNode != null ? stunServerNode.getTextContent() : stunServer;
                     Node maxConcurrentIncomingRequestKiBNode = optionsElement.getElementsByTagName("maxConcurrentIncomingRequestKiB").item(0);
                     options.maxConcurrentIncomingRequestKiB = ValueUtils.readInteger(options.maxConcurrentIncomingRequestKiB, maxConcurrentIncomingRequestKiBNode);
                     Node announceLANAddressesNode = optionsElement.getElementsByTagName("announceLANAddresses").item(0);
                     options.announceLANAddresses = ValueUtils.readBoolean(options.announceLANAddresses, announceLANAddressesNode);
                     Node sendFullIndexOnUpgradeNode = optionsElement.getElementsByTagName("sendFullIndexOnUpgrade").item(0);
                     options.sendFullIndexOnUpgrade = ValueUtils.readBoolean(options.sendFullIndexOnUpgrade, sendFullIndexOnUpgradeNode);
                     Node featureFlagNode = optionsElement.getElementsByTagName("featureFlag").item(0);
                     String featureFlag = options.featureFlag;
                     options.featureFlag = featureFlagNode != null ? featureFlagNode.getTextContent() : featureFlag;
                     Node connectionLimitEnoughNode = optionsElement.getElementsByTagName("connectionLimitEnough").item(0);
                     options.connectionLimitEnough = ValueUtils.readInteger(options.connectionLimitEnough, connectionLimitEnoughNode);
                     Node connectionLimitMaxNode = optionsElement.getElementsByTagName("connectionLimitMax").item(0);
                     options.connectionLimitMax = ValueUtils.readInteger(options.connectionLimitMax, connectionLimitMaxNode);
                  }
                  // -2 is LayoutParams.WRAP_CONTENT for both width and height. The start and end
                  // margins come from two dimension resources.
                  ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
                  int startMargin = deviceActivity.getResources().getDimensionPixelOffset(R.dimen.material_divider_inset);
                  int endMargin = deviceActivity.getResources().getDimensionPixelOffset(R.dimen.abc_action_bar_content_inset_material);
                  lp.setMarginStart(startMargin);
                  lp.setMarginEnd(endMargin);
                  TextView disabledTextView = new TextView(deviceActivity.discoveredDevicesContainer.getContext());
                  // 16 is Gravity.CENTER_VERTICAL.
                  disabledTextView.setGravity(16);
                  // Of the parsed options, only localAnnounceEnabled is used here. When it is
                  // enabled, the empty-list text is formatted with the homepage URL string as its
                  // argument; otherwise the text says local discovery is off.
                  if (options.localAnnounceEnabled) {
                     disabledTextView.setText(deviceActivity.getString(R.string.discovered_device_list_empty, deviceActivity.getString(R.string.url_syncthing_homepage)));
                  } else {
                     disabledTextView.setText(R.string.local_discovery_disabled);
                  }

                  deviceActivity.discoveredDevicesContainer.addView(disabledTextView, lp);
               } else {
                  // Keys are device IDs and values are DiscoveredDevice entries. A null key is
                  // skipped, while a null value or a null address array still yields a row with
                  // just the ID.
                  for (String deviceId : (Set<String>) discoveredDevices.keySet()) {
                     if (deviceId != null) {
                        DiscoveredDevice dev = (DiscoveredDevice) discoveredDevices.get(deviceId);
                        String addressText;
                        String[] addresses;
                        if (dev != null && (addresses = dev.addresses) != null) {
                           addressText = TextUtils.join(", ", addresses);
                        } else {
                           addressText = "";
                        }
                        // Label example: ID X with addresses a and b gives 'X (a, b)'; with no
                        // addresses the label is just 'X'.
                        String label = deviceId.concat(TextUtils.isEmpty(addressText) ? "" : ValueUtils.concat(" (", addressText, ")"));
                        // Inflating with the container as root attaches the new row to it, which
                        // is why the row is then fetched as the container's last child.
                        deviceActivity.getLayoutInflater().inflate(R.layout.item_discovered_device_form, deviceActivity.discoveredDevicesContainer);
                        ViewGroup group = deviceActivity.discoveredDevicesContainer;
                        TextView touchSpot = (TextView) group.getChildAt(group.getChildCount() - 1);
                        touchSpot.setOnClickListener(null);
                        touchSpot.setText(label);
                        // The tag carries the device ID for the click listener created next.
                        touchSpot.setTag(deviceId);
                        touchSpot.setOnClickListener(new DeviceActivityClickListener(deviceActivity, (byte) 0));
                     }
                  }
               }
            }
            return;
         default:
            // Every kind other than 0 and 3 lands here and expects a StatusFragment and a
            // SystemStatus.
            StatusFragment fragment = (StatusFragment) target;
            SystemStatus status = (SystemStatus) result;
            // Nothing is updated once the fragment has no activity.
            if (fragment.getActivity() != null) {
               NumberFormat.getPercentInstance().setMaximumFractionDigits(2);
               int totalDiscoveryMethods = status.discoveryMethods;
               Map discoveryErrors = status.discoveryErrors;
               // Working discovery methods are the total minus the number of error entries, and a
               // null error map counts as zero. For example, 3 methods with 1 error give 2.
               int workingDiscoveryMethods = totalDiscoveryMethods - ((Integer) (discoveryErrors == null ? Optional.<Map>empty() : Optional.of(discoveryErrors))
                     .map(Map::size).orElse(0)).intValue();
               // The text fields are written while holding fragment.lock, so they are replaced as
               // one set under it. updateReasonView runs after the lock is released.
               synchronized (fragment.lock) {
                  fragment.ramText = FormatUtils.readableFileSize(fragment.activity, status.sys);
                  // Shown as working/total, for example '2/3'. With no discovery methods the text
                  // is empty.
                  fragment.announceText = totalDiscoveryMethods == 0 ? ""
                        : String.format(Locale.getDefault(), "%1$d/%2$d", Integer.valueOf(workingDiscoveryMethods),
                        Integer.valueOf(totalDiscoveryMethods));
                  // Uptime is in seconds and is split into whole days, remaining hours and
                  // remaining minutes. For 90061 s: days is 1, hours is 25 - 24 = 1, and minutes
                  // is 1501 - 60 - 1440 = 1, giving '1d 01h 01m'.
                  long uptime = status.uptime;
                  long days = uptime / 86400L;
                  long totalHours = uptime / 3600L;
                  TimeUnit unit = TimeUnit.DAYS;
                  long hours = totalHours - unit.toHours(days);
                  long minutes = status.uptime / 60L - TimeUnit.HOURS.toMinutes(hours) - unit.toMinutes(days);
                  // Leading zero units are left out: 3600 s shows as '1h 00m' and 59 s as '0m'.
                  if (days > 0L) {
                     fragment.uptimeText = String.format(Locale.getDefault(), "%dd %02dh %02dm", Long.valueOf(days), Long.valueOf(hours), Long.valueOf(minutes));
                  } else if (hours > 0L) {
                     fragment.uptimeText = String.format(Locale.getDefault(), "%dh %02dm", Long.valueOf(hours), Long.valueOf(minutes));
                  } else {
                     fragment.uptimeText = String.format(Locale.getDefault(), "%dm", Long.valueOf(minutes));
                  }

                  Connection conn = new Connection();
                  MainActivity mainActivity = (MainActivity) fragment.getActivity();
                  // The API is taken only from a MainActivity that is not finishing and whose
                  // fragment state equals 3; otherwise service stays null.
                  if (mainActivity != null && (!mainActivity.isFinishing() && fragment.state == 3)) {
                     service = mainActivity.getApi();
                  }
                  // With no API, no loaded config or no cached connections, the figures come from
                  // a new Connection. Otherwise they come from a copy of the cached total made by
                  // RestApi.deepCopy.
                  if (service != null && service.isConfigLoaded()) {
                     if (!service.cachedConnections.isPresent()) {
                        conn = new Connection();
                     } else {
                        conn = (Connection) RestApi.deepCopy(((Connections) service.cachedConnections.get()).total, Connection.class);
                     }
                  }
                  long inBits = conn.inBits;
                  // Rates below 1024 bytes per second (inBits / 8 < 1024) show as '0 B/s'; for
                  // example, 8000 bits is 1000 bytes and shows '0 B/s'. The running byte total is
                  // then appended in parentheses.
                  fragment.downloadText = inBits / 8L < 1024L ? "0 B/s" : FormatUtils.readableTransferRate(fragment.activity, inBits);
                  fragment.downloadText = fragment.downloadText + " (" + FormatUtils.readableFileSize(fragment.activity, conn.inBytesTotal) + ")";
                  long outBits = conn.outBits;
                  // Upload uses the same threshold and format as download.
                  fragment.uploadText = outBits / 8L < 1024L ? "0 B/s" : FormatUtils.readableTransferRate(fragment.activity, outBits);
                  fragment.uploadText = fragment.uploadText + " (" + FormatUtils.readableFileSize(fragment.activity, conn.outBytesTotal) + ")";
               }
               fragment.updateReasonView();
            }
            return;
      }
   }
}
