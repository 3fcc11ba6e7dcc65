package com.quanerix.syncthingandroid.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import unnamed.RunConditionMonitor;

/**
 * The service that runs the sync daemon while its run conditions allow, and drives it through
 * its REST API.
 */
public class SyncthingService extends Service {

    public RunConditionMonitor runConditionMonitor;

    private final IBinder binder = new LocalBinder();

    /** Hands bound activities this service. */
    public final class LocalBinder extends Binder {
        public SyncthingService getService() {
            return SyncthingService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
