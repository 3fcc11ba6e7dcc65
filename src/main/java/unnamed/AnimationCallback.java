/*
 * Callback for an action mode view's fade animation, where mMode decides how mTarget is cast and
 * what each event does. Modes 0 and 1 make the view visible when the fade starts and set full
 * opacity when it ends. Any other mode does nothing on start; on end it hides the view, kills the
 * mode and requests insets on the decor content. Every end branch clears the fade animation's
 * listener and nulls the field.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import java.util.WeakHashMap;

final public class AnimationCallback extends AnimationListenerBase {

	// Selects which action mode animation this listener belongs to.
	final public byte mMode;
	/**
	 * Holds an ActionModeWrapper in mode 0, the ActionModeHost itself in mode 1, and an
	 * ActionModeCallbackWrapper in any other mode.
	 */
	final public Object mTarget;

	public AnimationCallback(final Object target, final byte mode) {
		super();
		mMode = mode;
		mTarget = target;
	}

	@Override
	public final void onAnimationEnd() {
		switch (mMode) {
			case 0 -> {
				final ActionModeHost controller = ((ActionModeWrapper) mTarget).host;
				controller.actionModeView.setAlpha(1.0f);
				controller.fadeAnimation.setListener(null);
				controller.fadeAnimation = null;
			}
			case 1 -> {
				final ActionModeHost controller = (ActionModeHost) mTarget;
				controller.actionModeView.setAlpha(1.0f);
				controller.fadeAnimation.setListener(null);
				controller.fadeAnimation = null;
			}
			default -> {
				final var dialog = (ActionModeHost) ((ActionModeCallbackWrapper) mTarget).owner;
				dialog.actionModeView.setVisibility(View.GONE);
				final PopupWindow popup = dialog.actionModePopup;
				// A popup is dismissed; without one, a View parent is asked to reapply insets
				// instead.
				if (popup != null) {
					popup.dismiss();
				} else if (dialog.actionModeView.getParent() instanceof View) {
					final var parent = (View) dialog.actionModeView.getParent();
					final WeakHashMap viewStateMap = ViewCompatHelper.viewStateMap;
					parent.requestApplyInsets();
				}
				dialog.actionModeView.killMode();
				dialog.fadeAnimation.setListener(null);
				dialog.fadeAnimation = null;
				final View content = dialog.decorContent;
				final WeakHashMap viewStateMap = ViewCompatHelper.viewStateMap;
				content.requestApplyInsets();
			}
		}
	}

	@Override
	public void onAnimationStart() {
		switch (mMode) {
			case 0 -> ((ActionModeWrapper) mTarget).host.actionModeView.setVisibility(View.VISIBLE);
			case 1 -> {
				final var controller = (ActionModeHost) mTarget;
				controller.actionModeView.setVisibility(View.VISIBLE);
				if (controller.actionModeView.getParent() instanceof View) {
					final var layout = (View) controller.actionModeView.getParent();
					final WeakHashMap viewStateMap = ViewCompatHelper.viewStateMap;
					layout.requestApplyInsets();
				}
			}
			default -> {
			}
		}
	}
}
