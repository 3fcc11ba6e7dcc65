/*
 * Connects a TextView to an internal emoji helper. It reads the enabled flag from the view's
 * styled attributes and forwards filter, all-caps and enabled calls to the wrapped helper.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.TextView;

public final class EmojiTextViewHelper {
    public final TaggedWrapper emojiHelper;
    public final TextView textView;

    public EmojiTextViewHelper(final TextView textView) {
        this.textView = textView;
        this.emojiHelper = new TaggedWrapper(textView);
    }

    public final InputFilter[] applyEmojiFilters(final InputFilter[] filters) {
        // The wrapped target is cast on each call, so it must be an EmojiHelperInternal.
        return ((EmojiHelperInternal) emojiHelper.target).getFilters(filters);
    }

    public final void loadFromAttributes(final AttributeSet attrs, final int defStyleAttr) {
        final Context context = textView.getContext();
        final TypedArray a = context.obtainStyledAttributes(attrs, Styleables.appCompatTextView, defStyleAttr, 0);
        final boolean enabled;
        try {
            // When the attribute at index 14 is missing, the helper stays enabled.
            if (a.hasValue(14)) {
                enabled = a.getBoolean(14, true);
            } else {
                enabled = true;
            }
        } finally {
            // Recycling in finally releases the TypedArray even when reading throws, and it
            // happens before the state is applied.
            a.recycle();
        }

        setEnabledState(enabled);
    }

    public final void setAllCapsEnabled(final boolean allCapsEnabled) {
        final EmojiHelperInternal helper = (EmojiHelperInternal) emojiHelper.target;
        helper.setAllCaps(allCapsEnabled);
    }

    public final void setEnabledState(final boolean enabled) {
        final EmojiHelperInternal helper = (EmojiHelperInternal) emojiHelper.target;
        helper.setEnabled(enabled);
    }
}
