package unnamed;

import com.quanerix.syncthingandroid.activities.MainActivity;
import com.quanerix.syncthingandroid.service.RestApi;
import com.quanerix.syncthingandroid.service.SyncthingService;

/**
 * Kind 16: refreshes the status tab every two seconds while it is visible. While the daemon runs
 * it asks for the connections (for the rates) and the system status (CallbackAdapter shows it);
 * otherwise it shows the state without values.
 */
public final class IndexedRunnable implements Runnable {

    public final StatusFragment fragment;

    public IndexedRunnable(StatusFragment fragment, byte kind) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        MainActivity activity = (MainActivity) fragment.getActivity();
        RestApi api = activity == null ? null : activity.getApi();
        if (api != null && fragment.state == SyncthingService.STATE_ACTIVE) {
            api.getConnections();
            api.getSystemStatus(new CallbackAdapter(fragment, (byte) 1));
        } else {
            fragment.updateReasonView();
        }
        fragment.handler.postDelayed(this, 2000L);
    }
}
