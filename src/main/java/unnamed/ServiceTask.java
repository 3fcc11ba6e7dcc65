package unnamed;

import com.quanerix.syncthingandroid.service.SyncthingService;

/**
 * Posted to the main thread after an export (kind 1) or an import (kind 2) when the run
 * conditions want the daemon: starts it again, so that it reads its (imported) config anew.
 */
public final class ServiceTask implements Runnable {

    private final SyncthingService service;

    public ServiceTask(SyncthingService service, int kind) {
        this.service = service;
    }

    @Override
    public void run() {
        service.reloadConfig();
    }
}
