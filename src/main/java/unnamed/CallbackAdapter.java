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
import com.quanerix.syncthingandroid.service.SyncthingService;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Shared callback implementation; {@code kind} selects the behaviour for the wrapped target.
 */
public final class CallbackAdapter implements InstanceSupplier, RestCallback, InsetsListener, ResultListener, ReadyListener, Mapper {

   /**
    * Picks the behaviour of the two switching methods. createInstance uses 1 for a Constructor
    * target and anything else for a Class target; onResult uses 3 for a DeviceActivity target and
    * anything else for a StatusFragment target. The other methods ignore it.
    */
   public final byte kind;
   public final Object target;

   /**
    * The target must match the type cast by the method that will be called; a mismatched pairing
    * fails with ClassCastException on first use.
    */
   public CallbackAdapter(Object target, byte kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public void deliverEncoded(String encoded) {
      UsageReportingCallback callback = (UsageReportingCallback) target;
      JsonNode tree = gb0.K(encoded);
      JsonCodecBuilder builder = new JsonCodecBuilder();
      LongFormatPolicy policy = LongFormatPolicy.DEFAULT;
      // Fails fast here if the default policy constant is null, rather than later inside the
      // codec.
      Objects.requireNonNull(policy);
      builder.longPolicy = policy;
      callback.onResult(new JsonCodec(builder).toJsonText(tree));
   }

   @Override
   public Object apply(Object x0) {
      return ((TypeResolver) target).resolve((Type) x0);
   }

   @Override
   public Object createInstance() {
      byte kind = this.kind;
      Object target = this.target;
      switch (kind) {
         case 1:
            Constructor<?> constructor = (Constructor) target;
            Object instance = null;

            try {
               instance = constructor.newInstance();
            } catch (InstantiationException e1) {
               throw new RuntimeException("Failed to invoke constructor '" + ReflectionSupport.describeConstructor(constructor) + "' with no args", e1);
            } catch (InvocationTargetException e1) {
               ErrorHandler.fail("Failed to invoke constructor '" + ReflectionSupport.describeConstructor(constructor) + "' with no args", e1.getCause());
            } catch (IllegalAccessException e1) {
               PreferenceHelper helper = ReflectionSupport.helper;
               ErrorHandler.fail("Unexpected IllegalAccessException occurred (Gson 2.14.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e1);
            }

            // Still null only if ErrorHandler.fail returned without throwing.
            return instance;
         default:
            Class<?> clazz = (Class) target;

            try {
               return InstanceAllocator.shared.allocate(clazz);
            } catch (Exception e1) {
               // Any allocation failure is rethrown unchecked, with a hint about how to register a
               // creator.
               throw new RuntimeException("Unable to create instance of " + clazz + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e1);
            }
      }
   }

   @Override
   public void notifyReady(ReadyEvent event) {
      ((ReadyCallback) target).onReady();
   }

   public void updateSharedLocked() {
      ComposeFunction callback = (ComposeFunction) target;
      // Reassigns the shared observer collection inside the lock, so concurrent additions cannot
      // overwrite each other's element.
      synchronized (SnapshotRegistry.lock) {
         SnapshotRegistry.observers = CollectionUtils.withElement(SnapshotRegistry.observers, callback);
      }
   }

   /**
    * Returns true only when the view consumed the whole payload, meaning receiveContent returned
    * no remainder (null).
    */
   public boolean commitContent(InputContentWrapper inputContentInfo, int flags, Bundle opts) {
      ContentReceiverView view = (ContentReceiverView) target;
      int sdk = Build.VERSION.SDK_INT;
      // Flag bit 1 is the input method's grant-read-URI-permission flag. The permission is
      // requested before the URI is handed on; if the request fails, nothing is delivered and
      // false is returned.
      if (sdk >= 25 && (flags & 1) != 0) {
         try {
            InputContentImpl content = (InputContentImpl) inputContentInfo.impl;
            content.requestPermission();
         } catch (Exception e) {
            Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
            return false;
         }

         Parcelable parcelable = (Parcelable) ((InputContentImpl) inputContentInfo.impl).getInputContentInfo();
         // Copies the caller's bundle, or creates one when it is null, so adding the extra never
         // changes the caller's object.
         if (opts == null) {
            opts = new Bundle();
         } else {
            opts = new Bundle(opts);
         }

         opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
      }

      InputContentImpl content = (InputContentImpl) inputContentInfo.impl;
      ClipData clipData = new ClipData(content.getDescription(), new ClipData.Item(content.getContentUri()));
      // Source 2 marks the payload as coming from the input method.
      ContentPayloadBuilder contentInfoCompat;
      // From API 31 the platform payload builder is used. Older releases fill the compat builder's
      // fields directly with the same clip and source.
      if (sdk >= 31) {
         contentInfoCompat = new PlatformPayloadBuilder(clipData, 2);
      } else {
         LegacyPayloadBuilder builder = new LegacyPayloadBuilder();
         contentInfoCompat = builder;
         builder.clip = clipData;
         builder.source = 2;
      }

      contentInfoCompat.setLinkUri(content.getLinkUri());
      contentInfoCompat.setExtras(opts);
      return ViewSupport.receiveContent(view, contentInfoCompat.build()) == null;
   }

   @Override
   public WindowInsetsState applyInsetPadding(View v, WindowInsetsState insets) {
      View detailsRoot = (View) target;
      // The top inset goes to the details root and the bottom inset to v. setPadding replaces all
      // four sides, so any left or right padding becomes 0.
      InsetValues insetPadding = insets.impl.getInsets(647);
      // With no details root, only v is padded.
      if (detailsRoot != null) {
         detailsRoot.setPadding(0, insetPadding.top, 0, 0);
      }

      v.setPadding(0, 0, 0, insetPadding.bottom);
      // Returned unconsumed, so views further down still receive the same insets.
      return insets;
   }

   @Override
   public void onResult(Object result) {
      byte kind = this.kind;
      SyncthingService service = null;
      Object target = this.target;
      switch (kind) {
         case 3:
            DeviceActivity deviceActivity = (DeviceActivity) target;
            Map discoveredDevices = (Map) result;
            List addressPresets = DeviceActivity.addressPresets;
            // A null map only logs; the existing list and its visibility stay unchanged.
            if (discoveredDevices == null) {
               Log.e("DeviceActivity", "onReceiveDiscoveredDevices: discoveredDevices == null");
            } else {
               // 0 is VISIBLE and 8 is GONE. The list is shown only while the device ID field is
               // empty.
               deviceActivity.discoveredDevicesTitle.setVisibility(TextUtils.isEmpty(deviceActivity.editDeviceId.getText()) ? 0 : 8);
               deviceActivity.discoveredDevicesContainer.setVisibility(TextUtils.isEmpty(deviceActivity.editDeviceId.getText()) ? 0 : 8);
               // Cleared first, so repeated results replace the rows instead of adding to them.
               deviceActivity.discoveredDevicesContainer.removeAllViews();
               // An empty map shows one explanatory line. The message depends on whether local
               // discovery is enabled in the config file.
               if (discoveredDevices.size() == 0) {
                  FolderController controller = (FolderController) deviceActivity.configHolder.controller;
                  // Loaded before the document is read.
                  controller.ensureLoaded();
                  Element optionsElement = (Element) controller.document.getDocumentElement().getElementsByTagName("options").item(0);
                  Options options = new Options();
                  // Without an options element, a default Options object decides the message.
                  if (optionsElement == null) {
                     Log.e("ConfigXml", "getOptions: elementOptions == null. Returning defaults.");
                  } else {
                     NodeList listenAddressNodes = optionsElement.getElementsByTagName("listenAddress");
                     ArrayList listenAddresses = new ArrayList<>();
                     for (int i = 0; i < listenAddressNodes.getLength(); i++) {
                        String address = listenAddressNodes.item(i).getTextContent().trim();
                        // Blank listen addresses are skipped after trimming.
                        if (!address.isEmpty()) {
                           listenAddresses.add(address);
                        }
                     }
                     options.listenAddresses = (String[]) listenAddresses.toArray(new String[0]);
                     Node globalAnnounceEnabledNode = optionsElement.getElementsByTagName("globalAnnounceEnabled").item(0);
                     options.globalAnnounceEnabled = ValueUtils.readBoolean(options.globalAnnounceEnabled, globalAnnounceEnabledNode);
                     Node localAnnounceEnabledNode = optionsElement.getElementsByTagName("localAnnounceEnabled").item(0);
                     options.localAnnounceEnabled = ValueUtils.readBoolean(options.localAnnounceEnabled, localAnnounceEnabledNode);
                     Node localAnnouncePortNode = optionsElement.getElementsByTagName("localAnnouncePort").item(0);
                     options.localAnnouncePort = ValueUtils.readInteger(options.localAnnouncePort, localAnnouncePortNode);
                     Node localAnnounceMCAddrNode = optionsElement.getElementsByTagName("localAnnounceMCAddr").item(0);
                     // Unlike most string fields, a missing node sets this field to "" rather than
                     // keeping its default.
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
                     // A missing node also sets this field to ""; urURL, releasesURL and the other
                     // string fields below keep their current value instead.
                     options.urUniqueId = urUniqueIdNode != null ? urUniqueIdNode.getTextContent() : "";
                     Node urURLNode = optionsElement.getElementsByTagName("urURL").item(0);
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
                  // -2 is WRAP_CONTENT in both directions.
                  ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
                  int startMargin = deviceActivity.getResources().getDimensionPixelOffset(R.dimen.material_divider_inset);
                  int endMargin = deviceActivity.getResources().getDimensionPixelOffset(R.dimen.abc_action_bar_content_inset_material);
                  lp.setMarginStart(startMargin);
                  lp.setMarginEnd(endMargin);
                  TextView disabledTextView = new TextView(deviceActivity.discoveredDevicesContainer.getContext());
                  // 16 centres the text vertically.
                  disabledTextView.setGravity(16);
                  if (options.localAnnounceEnabled) {
                     disabledTextView.setText(deviceActivity.getString(R.string.discovered_device_list_empty, deviceActivity.getString(R.string.url_syncthing_homepage)));
                  } else {
                     disabledTextView.setText(R.string.local_discovery_disabled);
                  }

                  deviceActivity.discoveredDevicesContainer.addView(disabledTextView, lp);
               } else {
                  // Null keys are skipped. A null device or null address array gives a label of
                  // the ID alone. For example, ID "X" with addresses a and b gives the label "X
                  // (a, b)".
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
                        String label = deviceId.concat(TextUtils.isEmpty(addressText) ? "" : ValueUtils.concat(" (", addressText, ")"));
                        // Inflating into the container attaches the new row as its last child,
                        // which the next two lines fetch.
                        deviceActivity.getLayoutInflater().inflate(R.layout.item_discovered_device_form, deviceActivity.discoveredDevicesContainer);
                        ViewGroup group = deviceActivity.discoveredDevicesContainer;
                        TextView touchSpot = (TextView) group.getChildAt(group.getChildCount() - 1);
                        touchSpot.setOnClickListener(null);
                        touchSpot.setText(label);
                        // The tag carries the device ID for the click listener.
                        touchSpot.setTag(deviceId);
                        touchSpot.setOnClickListener(new ClickListener(deviceActivity, (byte) 0));
                     }
                  }
               }
            }
            return;
         default:
            StatusFragment fragment = (StatusFragment) target;
            SystemStatus status = (SystemStatus) result;
            // Without a host activity, nothing is updated and refreshStatus is not called.
            if (fragment.getHostActivity() != null) {
               NumberFormat.getPercentInstance().setMaximumFractionDigits(2);
               int totalDiscoveryMethods = status.discoveryMethods;
               Map discoveryErrors = status.discoveryErrors;
               // Working methods are the total minus the count taken from the error map, and a
               // null map counts as 0. For example, 5 methods with 2 errors displays "3/5".
               int workingDiscoveryMethods = totalDiscoveryMethods - ((Integer) (discoveryErrors == null ? Maybe.EMPTY : new PresentMaybe(discoveryErrors))
                     .map(new ErrorHandler((byte) 28)).orElse(0)).intValue();
               // All display strings are written together while holding fragment.lock.
               synchronized (fragment.lock) {
                  fragment.ramText = FormatUtils.readableFileSize(fragment.activity, status.sys);
                  // With zero discovery methods, the announce text is empty rather than "0/0".
                  fragment.announceText = totalDiscoveryMethods == 0 ? ""
                        : String.format(Locale.getDefault(), "%1$d/%2$d", Integer.valueOf(workingDiscoveryMethods),
                        Integer.valueOf(totalDiscoveryMethods));
                  // Uptime is split into whole days, leftover hours and leftover minutes. For
                  // example, 93784 s gives 1 day, 26 − 24 = 2 hours and 1563 − 120 − 1440 = 3
                  // minutes, shown as "1d 02h 03m".
                  long uptime = status.uptime;
                  long days = uptime / 86400L;
                  long totalHours = uptime / 3600L;
                  TimeUnit unit = TimeUnit.DAYS;
                  long hours = totalHours - unit.toHours(days);
                  long minutes = status.uptime / 60L - TimeUnit.HOURS.toMinutes(hours) - unit.toMinutes(days);
                  // Leading zero units are dropped: "2h 05m" or "7m".
                  if (days > 0L) {
                     fragment.uptimeText = String.format(Locale.getDefault(), "%dd %02dh %02dm", Long.valueOf(days), Long.valueOf(hours), Long.valueOf(minutes));
                  } else if (hours > 0L) {
                     fragment.uptimeText = String.format(Locale.getDefault(), "%dh %02dm", Long.valueOf(hours), Long.valueOf(minutes));
                  } else {
                     fragment.uptimeText = String.format(Locale.getDefault(), "%dm", Long.valueOf(minutes));
                  }

                  Connection conn = new Connection();
                  MainActivity mainActivity = (MainActivity) fragment.getHostActivity();
                  // The service is used only while the activity is not finishing and the fragment
                  // state equals 3. Otherwise the rates come from an empty Connection.
                  if (mainActivity != null && (!mainActivity.isFinishing() && fragment.state == 3)) {
                     service = mainActivity.getService();
                  }
                  if (service != null && service.isConfigLoaded()) {
                     // With no cached connections, the totals stay at the values of a new
                     // Connection.
                     if (!service.connectionsCache.hasValue()) {
                        conn = new Connection();
                     } else {
                        conn = (Connection) SyncthingService.deepCopy(((Connections) service.connectionsCache.get()).total, Connection.class);
                     }
                  }
                  long inBits = conn.inBits;
                  // Rates under 1024 bytes per second, which is 8192 bits, show as "0 B/s". For
                  // example, 8000 bits is 1000 bytes and shows "0 B/s". The total byte count is
                  // appended in parentheses.
                  fragment.downloadText = inBits / 8L < 1024L ? "0 B/s" : FormatUtils.readableTransferRate(fragment.activity, inBits);
                  fragment.downloadText = fragment.downloadText + " (" + FormatUtils.readableFileSize(fragment.activity, conn.inBytesTotal) + ")";
                  long outBits = conn.outBits;
                  fragment.uploadText = outBits / 8L < 1024L ? "0 B/s" : FormatUtils.readableTransferRate(fragment.activity, outBits);
                  fragment.uploadText = fragment.uploadText + " (" + FormatUtils.readableFileSize(fragment.activity, conn.outBytesTotal) + ")";
               }
               fragment.refreshStatus();
            }
            return;
      }
   }
}
