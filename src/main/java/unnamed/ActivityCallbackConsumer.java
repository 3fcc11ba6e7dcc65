/*
 * Hands activity callbacks to the compose handler of the host activity. The type code fixed at
 * construction decides how the incoming object is cast. Both branches then call refresh on that
 * handler.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Configuration;

public final class ActivityCallbackConsumer implements Consumer {
    /**
     * A value of 0 casts the argument to Configuration and any other value casts it to Intent. An
     * argument of the wrong type throws ClassCastException before refresh runs.
     */
    public final byte type;
    public final ActivityHost activity;

    public ActivityCallbackConsumer(ActivityHost synchronizationActivity, byte b) {
        this.type = b;
        this.activity = synchronizationActivity;
    }

    @Override
    public final void accept(Object obj) {
        byte b = this.type;
        ActivityHost synchronizationActivity = this.activity;
        switch (b) {
            case 0:
                {
                    Configuration configuration = (Configuration) obj;
                    ComposeHandler viewModeHandler = synchronizationActivity.handler;
                    viewModeHandler.refresh();
                    break;
                }
            default:
                {
                    Intent intent = (Intent) obj;
                    ComposeHandler viewModeHandler2 = synchronizationActivity.handler;
                    viewModeHandler2.refresh();
                    break;
                }
        }
    }
}
