/*
 * Shared drawing state for a shape drawable: shape appearance, colors, tint, paint style, padding,
 * scale, alpha, elevation and shadow settings. newDrawable creates each drawable over this same
 * state object, so changes to these fields are seen by every drawable built from it.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class ShapeDrawableState extends Drawable.ConstantState {
    public ShapeAppearance shapeAppearance;
    public ElevationOverlayProvider elevationOverlayProvider;
    public ColorStateList fillColor;
    public ColorStateList strokeColor;
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;
    public Paint.Style paintStyle;
    public Rect padding;
    public float interpolation;
    public float scale;
    public float strokeWidth;
    public int alpha;
    public float parentElevation;
    public float elevation;
    public int shadowCompatMode;
    public int shadowCompatRotation;

    /**
     * Defaults are alpha 255, scale and interpolation 1, SRC_IN tint mode, fill-and-stroke paint,
     * zero elevations and shadow values, and no colors, padding or overlay provider.
     */
    public ShapeDrawableState(ShapeAppearance shapeAppearance) {
        this.fillColor = null;
        this.strokeColor = null;
        this.tintList = null;
        this.tintMode = PorterDuff.Mode.SRC_IN;
        this.padding = null;
        this.interpolation = 1.0f;
        this.scale = 1.0f;
        this.alpha = 255;
        this.parentElevation = 0.0f;
        this.elevation = 0.0f;
        this.shadowCompatMode = 0;
        this.shadowCompatRotation = 0;
        this.paintStyle = Paint.Style.FILL_AND_STROKE;
        this.shapeAppearance = shapeAppearance;
        this.elevationOverlayProvider = null;
    }

    /**
     * Leaves every field at its Java default, so tintMode, paintStyle and shapeAppearance are null
     * and alpha, scale and interpolation are 0.
     */
    public ShapeDrawableState() {
    }

    @Override
    public final Drawable newDrawable() {
        ShapeStateDrawable drawable = new ShapeStateDrawable(this);
        // Each new drawable starts with both its fill and stroke path flags marked dirty.
        drawable.pathDirty = true;
        drawable.strokePathDirty = true;
        return drawable;
    }

    @Override
    public final int getChangingConfigurations() {
        // Returning 0 reports no configuration changes that this state depends on.
        return 0;
    }
}
