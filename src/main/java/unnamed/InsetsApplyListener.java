/*
 * Bridges the platform insets callback to a compat listener. On API 30 and higher, each call wraps
 * the insets and forwards them. Below API 30, it also dispatches the raw insets to animation
 * handling for the view. If the wrapped insets equal the last ones, it forwards them without
 * storing them or requesting another pass. Otherwise it stores them, forwards them, and calls
 * requestApplyInsets.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.WeakHashMap;

public final class InsetsApplyListener implements View.OnApplyWindowInsetsListener {
    public final OnApplyInsetsListener listener;
    /**
     * Read only below API 30 to detect repeats; it starts null, so the first call never counts as
     * a repeat.
     */
    public WindowInsetsCompat lastInsets = null;
    public final View view;

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        WindowInsetsCompat wrapped = WindowInsetsCompat.toWindowInsetsCompat(insets, v);
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt < 30) {
            InsetsAnimationDispatcher.dispatchInsets(insets, this.view);
            if (wrapped.equals(this.lastInsets)) {
                return this.listener.onApplyInsets(v, wrapped).toWindowInsets();
            }
        }
        this.lastInsets = wrapped;
        wrapped = this.listener.onApplyInsets(v, wrapped);
        if (sdkInt >= 30) {
            return wrapped.toWindowInsets();
        } else {
            WeakHashMap viewMap = ViewCompatState.viewMap;
            v.requestApplyInsets();
            return wrapped.toWindowInsets();
        }
    }

    public InsetsApplyListener(View view, OnApplyInsetsListener listener) {
        super();
        this.view = view;
        this.listener = listener;
    }
}
