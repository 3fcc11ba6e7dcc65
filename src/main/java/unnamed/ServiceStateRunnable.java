package unnamed;

import com.quanerix.syncthingandroid.service.SyncthingService;

/**
 * Ends a ServiceStateListener's wait: unregisters it, then runs onStart when the daemon came up
 * (running) or onStop when it did not, on a worker thread (both touch files and may restart it).
 */
public final class ServiceStateRunnable implements Runnable {

    public final SyncthingService service;
    public final StateListener[] actions;
    public final boolean running;
    public final SyncthingTask onStart;
    public final SyncthingTask onStop;

    public ServiceStateRunnable(SyncthingService service, StateListener[] actions, boolean running,
                                SyncthingTask onStart, SyncthingTask onStop) {
        this.service = service;
        this.actions = actions;
        this.running = running;
        this.onStart = onStart;
        this.onStop = onStop;
    }

    @Override
    public void run() {
        service.unregisterOnServiceStateChangeListener(actions[0]);
        new Thread(running ? onStart : onStop).start();
    }
}
