/*
 * A DropdownTouchForwarder for an AppCompatSpinner: getPopupPosition returns the given
 * DropdownPopup, and showPopup opens the spinner's popup, passing its text direction and
 * alignment, unless it is already showing.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatSpinner;

public final class SpinnerDropdownHelper extends DropdownTouchForwarder {
    public final AppCompatSpinner spinner;
    public final DropdownPopup popupPosition;

    public SpinnerDropdownHelper(AppCompatSpinner spinner, AppCompatSpinner anchor, DropdownPopup popupPosition) {
        super(anchor);
        this.spinner = spinner;
        this.popupPosition = popupPosition;
    }

    @Override
    public final ShowablePopup getPopupPosition() {
        return this.popupPosition;
    }

    @Override
    public final boolean showPopup() {
        AppCompatSpinner spinner = this.spinner;
        if (!spinner.getInternalPopup().isShowing()) {
            spinner.mPopup.show(spinner.getTextDirection(), spinner.getTextAlignment());
            return true;
        }
        // Returns true whether or not the popup was just shown.
        return true;
    }
}
