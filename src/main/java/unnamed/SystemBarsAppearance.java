/*
 * Static wrappers over WindowInsetsController.setSystemBarsAppearance, each changing only the bits
 * in its mask.
 */
package unnamed;

import android.view.WindowInsetsController;

public abstract class SystemBarsAppearance {
    public static void clearSystemBarsAppearance(WindowInsetsController controller,
            int appearanceMask) {
        // Passing 0 as the value turns off every flag in appearanceMask.
        controller.setSystemBarsAppearance(0, appearanceMask);
    }

    public static void setLightNavigationBars(WindowInsetsController controller, int appearance) {
        // Only the light navigation bar flag changes, and appearance must carry that flag to turn
        // it on.
        controller.setSystemBarsAppearance(appearance, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    public static void setLightStatusBars(WindowInsetsController controller, int appearance) {
        controller.setSystemBarsAppearance(appearance, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }
}
