/*
 * Array adapter for a Dropdown's items that gives a background only to the row whose text matches
 * the Dropdown's current text. updateColorStates derives two ColorStateLists from the Dropdown's
 * itemRippleColor and selectedItemColor. getView uses them to wrap that row's solid color in a
 * ripple with a focus ring. The constructor calls updateColorStates once, so later changes to
 * those Dropdown fields need another call before rows are rebuilt.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.material.focus.FocusRingDrawable;

public final class DropdownItemAdapter extends ArrayAdapter {
    public final Dropdown dropdown;
    public ColorStateList tintColors;
    public ColorStateList rippleColors;

    public DropdownItemAdapter(Dropdown dropdown, Context context, int i, String[] strArr) {
        super(context, i, strArr);
        this.dropdown = dropdown;
        updateColorStates();
    }

    public final void updateColorStates() {
        Dropdown dropdownView = this.dropdown;
        ColorStateList textColor = dropdownView.itemRippleColor;
        if (textColor != null) {
            // The ripple keeps only the color that itemRippleColor gives for the single state in
            // the first state set, and is 0 in every other state.
            int primaryColor = textColor.getColorForState(new int[] {16842919}, 0);
            this.rippleColors = new ColorStateList(new int[][] {{16842919}, new int[0]}, new int[] {primaryColor, 0});
        } else {
            this.rippleColors = null;
        }

        // Tint entries are matched in order: selected and not pressed, then hovered and not
        // pressed, then the empty fallback set. The first two combine the ripple's color for that
        // state with selectedItemColor through ColorUtils.compositeColors; the last is
        // selectedItemColor itself.
        if (dropdownView.selectedItemColor != 0 && dropdownView.itemRippleColor != null) {
            int selectedColor = dropdownView.itemRippleColor.getColorForState(new int[] {android.R.attr.state_selected, -android.R.attr.state_pressed}, 0);
            int hoveredColor = dropdownView.itemRippleColor.getColorForState(new int[] {android.R.attr.state_hovered, -android.R.attr.state_pressed}, 0);
            this.tintColors = new ColorStateList(new int[][] {new int[]{android.R.attr.state_selected, -android.R.attr.state_pressed}, new int[]{android.R.attr.state_hovered, -android.R.attr.state_pressed}, new int[0]}, new int[] {ColorUtils.compositeColors(selectedColor, dropdownView.selectedItemColor), ColorUtils.compositeColors(hoveredColor, dropdownView.selectedItemColor), dropdownView.selectedItemColor});
        } else {
            this.tintColors = null;
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);

        if (view instanceof TextView) {
            TextView textView = (TextView) view;

            Dropdown dropdown = this.dropdown;
            Drawable selectedBackground;

            // Rows other than the matching one, or every row when selectedItemColor is 0, get a
            // null background, which also clears one left on a recycled convertView.
            if (!dropdown.getText().toString().contentEquals(textView.getText()) || dropdown.selectedItemColor == 0) {
                selectedBackground = null;
            } else {
                selectedBackground = new ColorDrawable(dropdown.selectedItemColor);
                // This branch needs both selectedItemColor and itemRippleColor, so tintColors was
                // built too, provided updateColorStates ran after those fields last changed.
                if (rippleColors != null) {
                    selectedBackground.setTintList(tintColors);
                    RippleDrawable rippleBackground = new RippleDrawable(rippleColors, selectedBackground, null);
                    FocusRingDrawable focusRing = FocusRingDrawable.e(getContext(), rippleBackground);
                    if (focusRing != null) {
                        int[] focusRingState = dropdown.focusRingState;
                        focusRing.s.x = focusRingState;
                    }
                    selectedBackground = rippleBackground;
                }
            }

            textView.setBackground(selectedBackground);
        }

        return view;
    }
}
