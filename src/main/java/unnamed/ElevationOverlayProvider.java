/*
 * Reads elevation overlay settings from a Context's theme once, at construction: whether overlays
 * are enabled, the overlay, overlay accent and surface colors, and the display density.
 */
package unnamed;

import android.content.Context;

import com.github.catfriend1.syncthingfork.R;

public final class ElevationOverlayProvider {
    public static final int MAX_OVERLAY_ALPHA;
    public final boolean elevationOverlayEnabled;
    public final int overlayColor;
    public final int overlayAccentColor;
    public final int surfaceColor;
    public final float displayDensity;

    public ElevationOverlayProvider(Context context) {
        // The attribute lookup is given false as its fallback value.
        this.elevationOverlayEnabled = ThemeAttributes.resolveBoolean(context.getTheme(), R.attr.elevationOverlayEnabled, false);
        this.overlayColor = PreferenceHelper.resolveColor(context, R.attr.elevationOverlayColor);
        this.overlayAccentColor = PreferenceHelper.resolveColor(context, R.attr.elevationOverlayAccentColor);
        this.surfaceColor = PreferenceHelper.resolveColor(context, R.attr.colorSurface);
        this.displayDensity = context.getResources().getDisplayMetrics().density;
    }

    static {
        // Math.round turns 5.1000000000000005 into 5, which is stored as an int.
        MAX_OVERLAY_ALPHA = (int) Math.round(5.1000000000000005);
    }
}
