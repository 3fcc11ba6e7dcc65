/*
 * Draws colored arcs, rectangles, lines, circles, rounded rectangles, images and text layouts onto
 * the canvas held in drawParams, and answers density and unit questions from drawParams.density.
 * Every draw method unpacks its packed long arguments into floats and gets a paint from
 * obtainPaint, or builds one directly in drawLine. Only two paints exist, one for fill and one for
 * stroke, and each is created on first use and then reused. A paint property is set only when its
 * current value differs from the request, so each call overwrites whatever the previous call left
 * on that shared paint.
 */
package unnamed;

import android.graphics.Paint;

public final class CanvasDrawScope implements DrawScope {
    /**
     * Created by obtainPaint or drawLine with style code 1 and shared by every stroked draw, so
     * the width, cap, miter and join left by one call stay until the next call changes them.
     */
    public ComposePaint strokePaint;
    /**
     * Created by obtainPaint with style code 0 the first time a call passes EmptyContent.Instance
     * as the style.
     */
    public ComposePaint fillPaint;

    public final DrawParams drawParams;
    public final DrawContext drawContext;

    /**
     * Picks the paint for the style and scales the color's own alpha by the alpha argument. For
     * example, a color with alpha 0.8 drawn at 0.5 gets alpha 0.4, and alpha 1 leaves the color
     * untouched. It then clears any shader and color filter and sets the blend mode. Filter
     * quality is set to 1 only when bitmap filtering is off, so a paint that already filters keeps
     * its setting.
     */
    public static ComposePaint applyPaint(CanvasDrawScope scope, long color, DrawStyle style, float alpha, int blendMode) {
        ComposePaint paint = scope.obtainPaint(style);
        if (alpha != 1.0f) {
            color = ColorValues.withAlpha(ColorValues.alphaOf(color) * alpha, color);
        }
        Paint internal = paint.paint;
        // The paint's current int color is widened with toULong so it can be compared with the
        // packed long color, and setColor is skipped when the two are equal.
        if (!ColorEquality.isEqual(ComposeUtils.toULong(internal.getColor()), color)) {
            paint.setColor(color);
        }
        if (paint.shader != null) {
            paint.setShader(null);
        }
        if (!DrawStyleUtils.isEqual(paint.colorFilter, null)) {
            paint.setColorFilter(null);
        }
        if (paint.blendMode != blendMode) {
            paint.setBlendMode(blendMode);
        }
        if (!internal.isFilterBitmap()) {
            paint.setFilterQuality(1);
        }
        return paint;
    }

    @Override
    public DrawContext getDrawContext() { return this.drawContext; }

    @Override
    public void drawArc(long color, float startAngle, float sweepAngle, long topLeft, long size, float alpha, DrawStyle style) {
        ComposeCanvas canvas = this.drawParams.canvas;
        // Packed values hold two float bit patterns: the high 32 bits are x or width and the low
        // 32 bits are y or height. For example, topLeft (10, 20) with size (30, 40) gives left 10,
        // top 20, right 40 and bottom 60.
        float left = Float.intBitsToFloat((int) (topLeft >> 32));
        float top = Float.intBitsToFloat((int) (topLeft & 0xFFFFFFFFL));
        float right = Float.intBitsToFloat((int) (topLeft >> 32)) + Float.intBitsToFloat((int) (size >> 32));
        float bottom = Float.intBitsToFloat((int) (topLeft & 0xFFFFFFFFL)) + Float.intBitsToFloat((int) (size & 0xFFFFFFFFL));
        // Blend mode code 3 is fixed here, as it is in drawCircle, drawImage and drawRoundRect.
        ComposePaint paint = applyPaint(this, color, style, alpha, 3);
        canvas.drawArc(left, top, right, bottom, startAngle, sweepAngle, paint);
    }

    @Override
    public float toPx(long value) {
        return UnitConverter.toPxValue(value, this);
    }

    @Override
    public void drawRect(long color, long topLeft, long size, int blendMode) {
        ComposeCanvas canvas = this.drawParams.canvas;
        float left = Float.intBitsToFloat((int) (topLeft >> 32));
        float top = Float.intBitsToFloat((int) (topLeft & 0xFFFFFFFFL));
        float right = Float.intBitsToFloat((int) (topLeft >> 32)) + Float.intBitsToFloat((int) (size >> 32));
        float bottom = Float.intBitsToFloat((int) (topLeft & 0xFFFFFFFFL)) + Float.intBitsToFloat((int) (size & 0xFFFFFFFFL));
        // EmptyContent.Instance makes obtainPaint return the fill paint, and alpha 1 leaves the
        // color unchanged.
        ComposePaint paint = applyPaint(this, color, EmptyContent.Instance, 1.0f, blendMode);
        canvas.drawRect(left, top, right, bottom, paint);
    }

    @Override
    public void drawText(TextLayoutInfo text, long offset, long size, long targetSize, float alpha, ColorFilter colorFilter, int filterQuality) {
        // With a null brush, configurePaint paints solid black and sets the alpha directly. Blend
        // mode 3 is fixed, and the color filter and filter quality come from the caller.
        ComposePaint paint = this.configurePaint(null, EmptyContent.Instance, alpha, colorFilter, 3, filterQuality);
        this.drawParams.canvas.drawTextLayout(text, offset, size, targetSize, paint);
    }

    @Override
    public int roundToPx(float value) {
        return DensityUtils.roundToPx(this, value);
    }

    @Override
    public void drawLine(long color, long p0, long p1, float strokeWidth, int strokeCap) {
        ComposeCanvas canvas = this.drawParams.canvas;
        // The stroke paint is built here directly rather than through obtainPaint, because no
        // StrokeStyle is passed. The miter 4 and join 0 set below replace whatever an earlier
        // StrokeStyle left on the shared paint.
        if (this.strokePaint == null) {
            ComposePaint paint = DrawPaintFactory.create();
            paint.setStyle(1);
            this.strokePaint = paint;
        }
        ComposePaint paint = this.strokePaint;
        Paint internal = paint.paint;
        if (!ColorEquality.isEqual(ComposeUtils.toULong(internal.getColor()), color)) {
            paint.setColor(color);
        }
        if (paint.shader != null) {
            paint.setShader(null);
        }
        if (!DrawStyleUtils.isEqual(paint.colorFilter, null)) {
            paint.setColorFilter(null);
        }
        if (paint.blendMode != 3) {
            paint.setBlendMode(3);
        }
        if (internal.getStrokeWidth() != strokeWidth) {
            paint.setStrokeWidth(strokeWidth);
        }
        if (internal.getStrokeMiter() != 4) {
            internal.setStrokeMiter(4);
        }
        if (paint.getStrokeCap() != strokeCap) {
            paint.setStrokeCap(strokeCap);
        }
        if (paint.getStrokeJoin() != 0) {
            paint.setStrokeJoin(0);
        }
        if (!internal.isFilterBitmap()) {
            paint.setFilterQuality(1);
        }
        canvas.drawLine(p0, p1, paint);
    }

    @Override
    public long getSizePacked() {
        return JsonParser.unpackSize(this.drawContext.getSize());
    }

    @Override
    public long toDpSize(long value) {
        return DensityUtils.toDpSize(value, this);
    }

    @Override
    public float toDpFloat(long value) {
        return DensityUtils.toDpFloat(value, this);
    }

    /**
     * With a brush, the brush applies itself to the paint, using the alpha and the current draw
     * size. Without a brush, the shader is cleared, the color is set to black and the alpha is set
     * as a fraction. The native alpha is 0 to 255, so it is divided by 255 before the comparison.
     * For example, a stored alpha of 128 gives about 0.502, which differs from a requested 0.5, so
     * setAlpha runs.
     */
    public ComposePaint configurePaint(Brush brush, DrawStyle style, float alpha, ColorFilter colorFilter, int blendMode, int filterQuality) {
        ComposePaint paint = obtainPaint(style);
        if (brush != null) {
            brush.applyTo(alpha, this.drawContext.getSize(), paint);
        } else {
            Paint internal = paint.paint;
            if (paint.shader != null) {
                paint.setShader(null);
            }
            if (!ColorEquality.isEqual(ComposeUtils.toULong(internal.getColor()), ColorValues.Black)) {
                paint.setColor(ColorValues.Black);
            }
            if ((float)internal.getAlpha() / 255.0f != alpha) {
                paint.setAlpha(alpha);
            }
        }
        if (!DrawStyleUtils.isEqual(paint.colorFilter, colorFilter)) {
            paint.setColorFilter(colorFilter);
        }
        if (paint.blendMode != blendMode) {
            paint.setBlendMode(blendMode);
        }
        boolean nativeFilter = paint.paint.isFilterBitmap();
        // The bitmap-filter flag is read as 1 or 0 and compared with filterQuality, so any other
        // value, such as 2, calls setFilterQuality on every use.
        if (((nativeFilter ? 1 : 0)) != filterQuality) {
            paint.setFilterQuality(filterQuality);
        }
        return paint;
    }

    @Override
    public float getDensity() {
        return this.drawParams.density.getDensity();
    }

    /**
     * EmptyContent.Instance selects the fill paint. A StrokeStyle selects the stroke paint and
     * copies its width, cap, miter and join onto it. Any other style goes to
     * CoroutineErrors.unreachable, and null is returned if that call returns.
     */
    public ComposePaint obtainPaint(DrawStyle style) {
        if (DrawStyleUtils.isEqual(style, EmptyContent.Instance)) {
            ComposePaint paint = this.fillPaint;
            if (paint == null) {
                paint = DrawPaintFactory.create();
                paint.setStyle(0);
                this.fillPaint = paint;
            }
            return paint;
        }
        if (style instanceof StrokeStyle) {
            StrokeStyle strokeStyle = (StrokeStyle) style;
            ComposePaint paint = this.strokePaint;
            if (paint == null) {
                paint = DrawPaintFactory.create();
                paint.setStyle(1);
                this.strokePaint = paint;
            }
            Paint internal = paint.paint;
            if (internal.getStrokeWidth() != strokeStyle.width) {
                paint.setStrokeWidth(strokeStyle.width);
            }
            if (paint.getStrokeCap() != strokeStyle.cap) {
                paint.setStrokeCap(strokeStyle.cap);
            }
            if (internal.getStrokeMiter() != strokeStyle.miter) {
                internal.setStrokeMiter(strokeStyle.miter);
            }
            if (paint.getStrokeJoin() != strokeStyle.join) {
                paint.setStrokeJoin(strokeStyle.join);
            }
            return paint;
        }
        CoroutineErrors.unreachable();
        return null;
    }

    @Override
    public long getSize() {
        return this.drawContext.getSize();
    }

    @Override
    public void drawCircle(long color, float radius, long center, DrawStyle style) {
        ComposePaint paint = applyPaint(this, color, style, 1.0f, 3);
        this.drawParams.canvas.drawCircle(radius, center, paint);
    }

    @Override
    public long toSp(float value) {
        // Pixels are converted to dp by dividing by density first, and UnitConverter then turns
        // that dp value into a packed sp value.
        return UnitConverter.toSpValue(this, toDp(value));
    }

    @Override
    public LayoutDirection getLayoutDirection() {
        return this.drawParams.layoutDirection;
    }

    @Override
    public void drawImageWithFilter(ImageBitmap image, Brush brush, float alpha, DrawStyle style, int blendMode) {
        ComposePaint paint = configurePaint(brush, style, alpha, null, blendMode, 1);
        this.drawParams.canvas.drawImage(image, paint);
    }

    @Override
    public void drawImage(ImageBitmap image, long color, float alpha, DrawStyle style) {
        ComposePaint paint = applyPaint(this, color, style, alpha, 3);
        this.drawParams.canvas.drawImage(image, paint);
    }

    /**
     * Starts with the default density, left-to-right layout, EmptyCanvas.Instance and size 0.
     * drawParams is assigned before the DrawContext is built from this scope.
     */
    public CanvasDrawScope() {
        Density density = ComposeUtils.defaultDensity;
        DrawParams params = new DrawParams();
        params.density = density;
        params.layoutDirection = LayoutDirection.Ltr;
        params.canvas = EmptyCanvas.Instance;
        params.size = 0;
        this.drawParams = params;
        this.drawContext = new DrawContext(this);
    }

    @Override
    public float toDpInt(int value) {
        // At density 2, an int value of 10 px gives 5 dp.
        return value / getDensity();
    }

    @Override
    public float toDp(float value) {
        return value / getDensity();
    }

    @Override
    public float getFontScale() {
        return this.drawParams.density.getFontScale();
    }

    @Override
    public long toPxSize(long value) {
        return DensityUtils.toPxSize(value, this);
    }

    @Override
    public void drawRoundRect(long color, long topLeft, long size, long cornerRadius, DrawStyle style) {
        ComposeCanvas canvas = this.drawParams.canvas;
        float left = Float.intBitsToFloat((int) (topLeft >> 32));
        float top = Float.intBitsToFloat((int) (topLeft & 0xFFFFFFFFL));
        float right = Float.intBitsToFloat((int) (topLeft >> 32)) + Float.intBitsToFloat((int) (size >> 32));
        float bottom = Float.intBitsToFloat((int) (topLeft & 0xFFFFFFFFL)) + Float.intBitsToFloat((int) (size & 0xFFFFFFFFL));
        // The corner radius is packed the same way: the x radius is in the high 32 bits and the y
        // radius in the low 32 bits.
        float radiusX = Float.intBitsToFloat((int) (cornerRadius >> 32));
        float radiusY = Float.intBitsToFloat((int) (cornerRadius & 0xFFFFFFFFL));
        ComposePaint paint = applyPaint(this, color, style, 1.0f, 3);
        canvas.drawRoundRect(left, top, right, bottom, radiusX, radiusY, paint);
    }

    @Override
    public float toPxFloat(float dp) {
        // This is the inverse of toDp: at density 2, 5 dp gives 10 px.
        return this.getDensity() * dp;
    }
}
