/*
 * Abstract base that applies status and navigation bar styles to a window; configureWindow does
 * nothing unless overridden.
 */
package unnamed;

import android.view.View;
import android.view.Window;

public abstract class WindowStyler {

    public abstract void applyWindowState(BarStyle statusBarStyle, BarStyle navigationBarStyle, Window window, View view, boolean statusBarDark, boolean navigationBarDark);

    public void configureWindow(Window window) {
    }
}
