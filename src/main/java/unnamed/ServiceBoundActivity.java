package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import androidx.fragment.app.FragmentActivity;

import com.quanerix.syncthingandroid.service.RestApi;
import com.quanerix.syncthingandroid.service.SyncthingService;

/**
 * An activity bound to SyncthingService while it exists; service is null until bound. The
 * service's state changes reach the activity, and onApiAvailable once the daemon's API is up.
 */
public class ServiceBoundActivity extends FragmentActivity implements ServiceConnection, StateListener {

    public SyncthingService service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, SyncthingService.class);
        startService(intent);
        bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (service != null) {
            service.unregisterOnServiceStateChangeListener(this);
        }
        unbindService(this);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = ((SyncthingService.LocalBinder) binder).getService();
        service.registerOnServiceStateChangeListener(this);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
    }

    /** The daemon's REST client, or null while unbound or while the daemon's API is not up. */
    public RestApi getApi() {
        return service == null ? null : service.api;
    }

    @Override
    public void onStateChanged(int state) {
        if (state == SyncthingService.STATE_ACTIVE && getApi() != null) {
            onApiAvailable(getApi());
        }
    }

    /** Called each time the service becomes active, with its REST client. */
    public void onApiAvailable(RestApi api) {
    }
}
