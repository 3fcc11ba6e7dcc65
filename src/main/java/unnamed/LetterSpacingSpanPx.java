/*
 * A text span that applies a fixed letter spacing given in pixels, converting it to the em-based
 * value TextPaint.setLetterSpacing takes. It does so both when drawing and when measuring, so the
 * measured width matches the drawn text.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class LetterSpacingSpanPx extends MetricAffectingSpan {
    public final float letterSpacing;

    public LetterSpacingSpanPx(float letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    @Override
    public final void updateDrawState(TextPaint tp) {
        float textSize = tp.getTextSize();
        float fontScale = tp.getTextScaleX();
        // Dividing by text size times horizontal scale turns pixels into ems, e.g. 4 px at size 16
        // and scale 1 gives 0.25; a zero product returns early, which avoids dividing by zero and
        // leaves the paint's spacing as it was.
        float scaledFontSize = textSize * fontScale;
        if (scaledFontSize == 0.0f) {
            return;
        }
        tp.setLetterSpacing(this.letterSpacing / scaledFontSize);
    }

    @Override
    public final void updateMeasureState(TextPaint textPaint) {
        float textSize = textPaint.getTextSize();
        float fontScale = textPaint.getTextScaleX();
        float scaledFontSize = textSize * fontScale;
        if (scaledFontSize == 0.0f) {
            return;
        }
        textPaint.setLetterSpacing(this.letterSpacing / scaledFontSize);
    }
}
