package com.quanerix.syncthingandroid.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.TextViewKt;

import com.github.catfriend1.syncthingfork.R;
import com.quanerix.syncthingandroid.model.Device;
import com.quanerix.syncthingandroid.model.Folder;
import com.quanerix.syncthingandroid.model.SharedWithDevice;
import com.quanerix.syncthingandroid.service.RestApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;

import unnamed.CallbackAdapter;
import unnamed.DeviceActivityClickListener;
import unnamed.DeviceRemoveListener;
import unnamed.ServiceBoundActivity;
import unnamed.TaggedWrapper;

/**
 * Adds a remote device (IS_CREATE) or edits the one whose ID DEVICE_ID names. While adding, it
 * lists the devices the daemon discovered on the local network; tapping one fills the ID field.
 */
public class DeviceActivity extends ServiceBoundActivity {

    public static final String IS_CREATE = ".activities.DeviceActivity.IS_CREATE";
    public static final String DEVICE_ID = ".activities.DeviceActivity.DEVICE_ID";
    /** The addresses a new device starts with. */
    public static final List<String> DEFAULT_ENTRIES = Collections.singletonList("dynamic");

    public Device device;
    public boolean isCreate;
    public boolean needsSave;
    public boolean interceptBack;
    public TaggedWrapper taggedWrapper;
    public EditText editDeviceId;
    public EditText editDeviceName;
    public TextView discoveredDevicesTitle;
    public ViewGroup discoveredDevicesContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device);
        taggedWrapper = new TaggedWrapper(this);
        isCreate = getIntent().getBooleanExtra(IS_CREATE, false);
        editDeviceId = findViewById(R.id.editDeviceId);
        editDeviceName = findViewById(R.id.editDeviceName);
        discoveredDevicesTitle = findViewById(R.id.discoveredDevicesTitle);
        discoveredDevicesContainer = findViewById(R.id.discoveredDevicesContainer);
        // The fields edit the device as the user types; a change makes Back ask first.
        TextViewKt.doAfterTextChanged(editDeviceId, text -> {
            if (device != null && !text.toString().trim().equals(device.deviceID)) {
                device.deviceID = text.toString().trim();
                interceptBack = true;
            }
            return Unit.INSTANCE;
        });
        TextViewKt.doAfterTextChanged(editDeviceName, text -> {
            if (device != null && !text.toString().equals(Objects.toString(device.name, ""))) {
                device.name = text.toString();
                interceptBack = true;
            }
            return Unit.INSTANCE;
        });
        findViewById(R.id.createFolder).setOnClickListener(new DeviceActivityClickListener(this, (byte) 1));
        findViewById(R.id.scanQrCode).setOnClickListener(new DeviceActivityClickListener(this, (byte) 2));
        findViewById(R.id.showQrCode).setOnClickListener(new DeviceActivityClickListener(this, (byte) 3));
        findViewById(R.id.save).setOnClickListener(new DeviceActivityClickListener(this, (byte) 4));
        findViewById(R.id.syncConditions).setOnClickListener(new DeviceActivityClickListener(this, (byte) 5));
        findViewById(R.id.removeDevice).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage(R.string.remove_device_confirm)
                .setPositiveButton(android.R.string.ok, new DeviceRemoveListener(this, (byte) 0))
                .setNegativeButton(android.R.string.cancel, null)
                .show());
        findViewById(R.id.discard).setOnClickListener(v -> onBackIntercepted());
        getOnBackPressedDispatcher().addCallback(this, new unnamed.CallbackDispatcher((byte) 1, this, true));
        findViewById(R.id.removeDevice).setVisibility(isCreate ? View.GONE : View.VISIBLE);
        if (!isCreate) {
            // The ID is known at once, so the device can be removed from config.xml while the
            // daemon is down; its other values come with the API.
            device = new Device();
            device.deviceID = getIntent().getStringExtra(DEVICE_ID);
            editDeviceId.setText(device.deviceID);
            editDeviceId.setEnabled(false);
        }
        discoveredDevicesTitle.setVisibility(View.GONE);
        discoveredDevicesContainer.setVisibility(View.GONE);
    }

    /** Once the API is up: loads the device, or, while adding, asks for discovered devices. */
    @Override
    public void onApiAvailable(RestApi api) {
        if (isCreate) {
            if (device == null) {
                device = new Device();
                device.addresses = new ArrayList<>(DEFAULT_ENTRIES);
                device.deviceID = editDeviceId.getText().toString().trim();
                api.getDiscoveredDevices(new CallbackAdapter(this, (byte) 3));
            }
            return;
        }
        for (Device candidate : api.getDevices(true)) {
            if (candidate.deviceID.equals(device.deviceID)) {
                // A copy: the config's objects are replaced whenever it is reloaded, and Discard
                // must leave them as they are.
                device = (Device) RestApi.deepCopy(candidate, Device.class);
                editDeviceName.setText(device.name);
            }
        }
    }

    /** Save: adds the new device, or puts the edited copy in place, through the API; the result names it. */
    public void onActionClicked() {
        RestApi api = getApi();
        if (api == null || device == null || TextUtils.isEmpty(editDeviceId.getText())) {
            return;
        }
        device.name = editDeviceName.getText().toString();
        synchronized (api.lock) {
            if (isCreate) {
                device.deviceID = editDeviceId.getText().toString().trim();
                api.config.devices.add(device);
            } else {
                api.config.devices.replaceAll(d -> d.deviceID.equals(device.deviceID) ? device : d);
            }
            api.saveConfig();
        }
        needsSave = false;
        setResult(RESULT_OK, new Intent().putExtra(DEVICE_ID, device.deviceID));
        finish();
    }

    /** Asks whether to drop the unsaved changes; yes finishes without saving. */
    public void onBackIntercepted() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.dialog_discard_changes)
                .setPositiveButton(android.R.string.ok, new DeviceRemoveListener(this, (byte) 1))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 403: the QR scanner's result is the scanned device ID.
        if (requestCode == 403 && resultCode == RESULT_OK && data != null) {
            editDeviceId.setText(data.getStringExtra(QRScannerActivity.QR_RESULT));
        }
        // 402: the folder created for this device is shared with it, and the device is saved.
        RestApi api = getApi();
        if (requestCode == 402 && resultCode == RESULT_OK && data != null && api != null) {
            Folder folder = api.getFolderById(data.getStringExtra(FolderActivity.FOLDER_ID));
            if (folder != null && !TextUtils.isEmpty(device.deviceID)) {
                SharedWithDevice shared = new SharedWithDevice();
                shared.deviceID = device.deviceID;
                folder.devices.add(shared);
                onActionClicked();
            }
        }
    }
}
