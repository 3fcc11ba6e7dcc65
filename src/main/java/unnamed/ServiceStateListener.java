/*
 * Reacts to the first decisive state change of a SyncthingService. The handled, pending, callbacks
 * and actions arrays work as shared cells: only index 0 is used here, and whoever holds the same
 * arrays sees each update. Once a decisive state arrives, handled stays true, and a
 * ServiceStateRunnable is posted to the service handler.
 */
package unnamed;

import com.quanerix.syncthingandroid.service.SyncthingService;

public final class ServiceStateListener implements StateListener {
    public final SyncthingService service;
    public final boolean[] handled;
    public final boolean[] pending;
    public final Runnable[] callbacks;
    public final StateListener[] actions;
    public final SyncthingTask onStart;
    public final SyncthingTask onStop;

    public ServiceStateListener(
            SyncthingService syncthingService,
            boolean[] zArr,
            boolean[] zArr2,
            Runnable[] runnableArr,
            StateListener[] stateListenerArr,
            SyncthingTask syncthingTask,
            SyncthingTask syncthingTask2) {
        this.service = syncthingService;
        this.handled = zArr;
        this.pending = zArr2;
        this.callbacks = runnableArr;
        this.actions = stateListenerArr;
        this.onStart = syncthingTask;
        this.onStop = syncthingTask2;
    }

    @Override
    public final void onStateChanged(int state) {
        if (!handled[0]) {
            // State 2 only records that it was seen and then returns, so that a later state 4
            // counts.
            if (state == 2) {
                pending[0] = true;
                return;
            }
            boolean running = state == 3;
            // State 3 is handled as running and state 5 is always handled. State 4 is handled only
            // after a 2 was seen, and other states are ignored until one of these arrives.
            boolean shouldHandle = state == 5 || (pending[0] && state == 4);
            if (running || shouldHandle) {
                // The flag is set before posting, so later state changes are ignored. The runnable
                // in callbacks[0] is removed from the handler queue first, so that runnable does
                // not run as well.
                handled[0] = true;
                service.handler.removeCallbacks(callbacks[0]);
                // running tells the posted runnable whether state 3 set it off.
                service.handler.post(
                        new ServiceStateRunnable(
                                service,
                                actions,
                                running,
                                onStart,
                                onStop));
            }
        }
    }
}
