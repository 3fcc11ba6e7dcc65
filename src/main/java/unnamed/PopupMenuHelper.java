/*
 * Builds and shows a menu popup anchored to a view. getPopup creates the popup lazily and caches
 * it, choosing a cascading or a standard implementation from the display's smallest real
 * dimension. showAt can place the popup at given coordinates before showing it. Dismissal runs
 * through dismiss, which the popup also calls back, so the cache is cleared and the external
 * listener is told only once the popup is no longer showing.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.github.catfriend1.syncthingfork.R;

public class PopupMenuHelper {
    public int gravity;
    public AbstractMenuPopup popup;
    public PresenterCallback presenter;

    public final Context context;
    public final MenuModel menu;

    public PopupWindow.OnDismissListener dismissListener;
    public View anchorView;
    public final int popupStyleRes;
    public final boolean forceShowIcon;
    public boolean overlapAnchor;

    public PopupMenuHelper(
            final Context context,
            final MenuModel menu,
            final View anchorView,
            final boolean forceShowIcon,
            final int popupStyleRes,
            final int defStyleAttr
    ) {
        // Default gravity, copied onto the popup when getPopup builds it; changing it later does
        // not reach an already cached popup.
        gravity = 8388611;
        // The popup's dismiss listener routes back to dismiss, so the cache is dropped once the
        // popup closes.
        touchListener = this::dismiss;

        this.context = context;
        this.menu = menu;
        this.anchorView = anchorView;
        this.forceShowIcon = forceShowIcon;
        this.popupStyleRes = popupStyleRes;
    }

    public final AbstractMenuPopup getPopup() {
        if (popup != null) {
            return popup;
        }
        final Context context = this.context;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();

        Point smallestSizePoint = new Point();
        display.getRealSize(smallestSizePoint);
        // The shorter side of the real display size is compared with the cascading threshold; for
        // example, 1080 by 2340 pixels gives 1080.
        final int realSize = Math.min(smallestSizePoint.x, smallestSizePoint.y);

        final Resources res = context.getResources();
        final int minSmallestWidthCascading = res.getDimensionPixelSize(R.dimen.abc_cascading_menus_min_smallest_width);

        AbstractMenuPopup popup;

        // Wide enough screens get cascading submenus, smaller ones the standard popup.
        if (realSize >= minSmallestWidthCascading) {
            popup = new CascadingPopup(context, anchorView, popupStyleRes, forceShowIcon);
        } else {
            popup = new StandardPopup(context, menu, anchorView, popupStyleRes, forceShowIcon);
        }

        // Configuration happens only when the popup is created, so a cached popup keeps the
        // presenter and anchor it was built with.
        popup.addMenu(menu);
        popup.setOnDismissListener(touchListener);
        popup.setAnchorView(anchorView);
        popup.setCallback(presenter);
        popup.setForceShowIcon(forceShowIcon);
        popup.setGravity(gravity);

        return this.popup = popup;
    }

    public final PopupWindow.OnDismissListener touchListener;

    public final boolean isShowing() {
        final ShowablePopup popup = this.popup;
        return popup != null && popup.isShowing();
    }

    /**
     * Dismisses a showing popup, whose dismiss listener calls this again; then drops the cached
     * popup and notifies the listener if one is set. The next getPopup builds a fresh popup.
     */
    public void dismiss() {
        if (isShowing()) {
            popup.dismiss();
            return;
        }
        popup = null;
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public final void showAt(
            final int x,
            final int y,
            final boolean overrideAnchors,
            final boolean enforceTouchable
    ) {
        final AbstractMenuPopup popup = getPopup();
        popup.setShowTitle(enforceTouchable);
        if (overrideAnchors) {
            final int absoluteX;
            // When the resolved horizontal gravity bits equal 5, the popup moves left by the
            // anchor width; for example, x 300 with a 100-pixel-wide anchor gives 200.
            if ((Gravity.getAbsoluteGravity(gravity, anchorView.getLayoutDirection()) & 7) == 5) {
                absoluteX = x - anchorView.getWidth();
            } else {
                absoluteX = x;
            }

            popup.setHorizontalOffset(absoluteX);
            popup.setVerticalOffset(y);

            final Rect epicenter = new Rect();
            // This is half of 48 density-scaled pixels. At density 2.0 it is 48, so with x 200 and
            // y 400 the epicenter spans 152 to 248 across and 352 to 448 down.
            final int tolerance = (int) (48 * context.getResources().getDisplayMetrics().density / 2);
            epicenter.left = absoluteX - tolerance;
            epicenter.right = absoluteX + tolerance;
            epicenter.top = y - tolerance;
            epicenter.bottom = y + tolerance;
            popup.epicenterBounds = epicenter;
        }
        popup.show();
    }
}
