/*
 * Shows the soft keyboard for an EditText by posting itself to the view's handler, holding the
 * view only weakly so a collected view makes scheduling do nothing.
 */
package unnamed;

import android.os.Handler;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.ref.WeakReference;

public final class DelayedKeyboardShower extends ShowerBase
        implements Runnable {

    public final WeakReference viewRef;

    public DelayedKeyboardShower(EditText view) {
        this.viewRef = new WeakReference(view);
    }

    @Override
    public final void scheduleShow() {
        final EditText view = (EditText) this.viewRef.get();
        if (view != null) {
            final Handler handler = view.getHandler();
            // A view not attached to a window has no handler, and the show is then dropped.
            if (handler != null)
                handler.post(this);
        }
    }

    @Override
    public final void run() {
        KeyboardUtils.show((EditText) this.viewRef.get(), InputMethodManager.SHOW_IMPLICIT);
    }
}
