/*
 * Applies a DrawStyle to the TextPaint a text span draws with. The EmptyContent instance means
 * plain fill, and a StrokeStyle switches the paint to stroking with its width, miter, join and
 * cap.
 */
package unnamed;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

public final class DrawStyleSpan extends CharacterStyle implements UpdateAppearance {
    public final DrawStyle style;

    public DrawStyleSpan(DrawStyle drawStyle) {
        this.style = drawStyle;
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        if (textPaint == null) {
            return;
        }
        DrawStyle drawStyle = this.style;
        if (DrawStyleUtils.areEqual(drawStyle, EmptyContent.Instance)) {
            textPaint.setStyle(Paint.Style.FILL);
            return;
        }
        if (drawStyle instanceof StrokeStyle) {
            textPaint.setStyle(Paint.Style.STROKE);
            StrokeStyle strokeStyle = (StrokeStyle) drawStyle;
            textPaint.setStrokeWidth(strokeStyle.width);
            textPaint.setStrokeMiter(strokeStyle.miter);
            // Join codes 0, 1 and 2 map to MITER, ROUND and BEVEL; any other code keeps the MITER
            // default.
            int i = strokeStyle.join;
            Paint.Join join = Paint.Join.MITER;
            if (i == 0) {
                join = Paint.Join.MITER;
            } else if (i == 1) {
                join = Paint.Join.ROUND;
            } else if (i == 2) {
                join = Paint.Join.BEVEL;
            }
            textPaint.setStrokeJoin(join);
            int i2 = strokeStyle.cap;
            // Cap codes 0, 1 and 2 map to BUTT, ROUND and SQUARE, with BUTT for anything else.
            Paint.Cap cap = Paint.Cap.BUTT;
            if (i2 == 0) {
                cap = Paint.Cap.BUTT;
            } else if (i2 == 1) {
                cap = Paint.Cap.ROUND;
            } else if (i2 == 2) {
                cap = Paint.Cap.SQUARE;
            }
            textPaint.setStrokeCap(cap);
            // Clears any path effect already set on the paint.
            textPaint.setPathEffect(null);
            return;
        }
        // Any other DrawStyle subtype reaches this call.
        CoroutineTask.noWhenBranchMatched();
    }
}
