/*
 * Fills the list from the RestApi of the hosting ServiceBoundActivity. It refreshes on every
 * resume and whenever the service reports STATE_ACTIVE. The adapter is created once and then
 * cleared and refilled on each refresh. A row tap opens DeviceActivity with that row's DEVICE_ID,
 * and the add button opens it with IS_CREATE.
 */
package com.quanerix.syncthingandroid.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import com.github.catfriend1.syncthingfork.R;
import com.quanerix.syncthingandroid.activities.DeviceActivity;
import com.quanerix.syncthingandroid.model.Device;
import com.quanerix.syncthingandroid.service.RestApi;
import com.quanerix.syncthingandroid.service.SyncthingService;

import unnamed.ServiceBoundActivity;
import unnamed.StateListener;

/** The main screen's devices tab: the remote devices; a tap edits one, "add device" adds one. */
public class DeviceListFragment extends ListFragment implements StateListener {

    private ArrayAdapter<Device> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_list, container, false);
        view.findViewById(R.id.addDevice).setOnClickListener(v -> startActivity(
                new Intent(getActivity(), DeviceActivity.class).putExtra(DeviceActivity.IS_CREATE, true)));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onStateChanged(int state) {
        if (state == SyncthingService.STATE_ACTIVE) {
            refresh();
        }
    }

    private void refresh() {
        // The host must be a ServiceBoundActivity; any other activity makes this cast throw.
        ServiceBoundActivity activity = (ServiceBoundActivity) getActivity();
        RestApi api = activity == null ? null : activity.getApi();
        // Until both the API and the view exist, the refresh is skipped. A later resume or
        // STATE_ACTIVE tries again.
        if (api == null || getView() == null) {
            return;
        }
        // The adapter is built on the first refresh that gets this far, because it needs the
        // activity as its context.
        if (adapter == null) {
            adapter = new ArrayAdapter<Device>(activity, android.R.layout.simple_list_item_1) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View row = super.getView(position, convertView, parent);
                    ((android.widget.TextView) row).setText(getItem(position).getDisplayName());
                    return row;
                }
            };
            setListAdapter(adapter);
        }
        // Clearing first keeps devices removed from the config from staying in the list.
        adapter.clear();
        adapter.addAll(api.getDevices(false));
    }

    @Override
    public void onListItemClick(ListView list, View view, int position, long id) {
        // adapter is set here because rows only exist after a refresh has created it.
        startActivity(new Intent(getActivity(), DeviceActivity.class)
                .putExtra(DeviceActivity.DEVICE_ID, adapter.getItem(position).deviceID));
    }
}
