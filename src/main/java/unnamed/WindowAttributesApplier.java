/*
 * Passes a window's current layout attributes to AttributesHelper for adjustment.
 */
package unnamed;

import android.view.Window;

public class WindowAttributesApplier extends WindowAttributesHandler {

    @Override
    public void applyAttributes(Window window) {
        AttributesHelper.adjustAttributes(window.getAttributes());
    }
}
