/*
 * When the popup closes, removes the given global-layout listener from the owner's anchor view, so
 * layout passes after dismissal no longer call it.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final PopupHost owner;
    public final GlobalLayoutListener layoutListener;

    public PopupDismissListener(PopupHost owner, GlobalLayoutListener layoutListener) {
        this.owner = owner;
        this.layoutListener = layoutListener;
    }

    @Override
    public final void onDismiss() {
        ViewTreeObserver viewTreeObserver = this.owner.anchorView.getViewTreeObserver();
        if (viewTreeObserver != null)
            viewTreeObserver.removeGlobalOnLayoutListener(this.layoutListener);
    }
}
