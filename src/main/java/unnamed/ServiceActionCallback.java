/*
 * A callback that draws one of three service sections, chosen by action: 0 the header, 1 the
 * controls, any other value the status, each through FileUtils with the stored service and flag.
 */
package unnamed;

import com.quanerix.syncthingandroid.service.SyncthingService;

public final class ServiceActionCallback implements SuspendFunction2 {
    public final byte action;
    public final SyncthingService service;
    public final boolean flag;

    public ServiceActionCallback(SyncthingService service, boolean flag, int changed, byte action) {
        this.action = action;
        this.service = service;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte action = this.action;
        UnitValue unit = UnitValue.INSTANCE;
        boolean flag = this.flag;
        SyncthingService service = this.service;
        UiComposer composer = (UiComposer) obj;
        ((Integer) obj2).getClass();
        switch (action) {
            case 0:
                // Every branch passes CommonUtils.changedFlags(1) rather than the caller's flags
                // and returns UnitValue.INSTANCE.
                FileUtils.serviceHeader(service, flag, composer, CommonUtils.changedFlags(1));
                return unit;
            case 1:
                FileUtils.serviceControls(service, flag, composer, CommonUtils.changedFlags(1));
                return unit;
            default:
                FileUtils.serviceStatus(service, flag, composer, CommonUtils.changedFlags(1));
                return unit;
        }
    }
}
