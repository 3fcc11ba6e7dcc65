/*
 * Restart block for one styled component. It captures all arguments of a StyledContent.render call
 * together with the caller's change and default bitmasks. When the runtime invokes it with a
 * composer, it replays that call with the saved arguments, ignores the second argument and returns
 * Unit.
 */
package unnamed;

import androidx.compose.ui.Modifier;

public final class ComposableContent implements SuspendFunction2 {
    /**
     * The fields mirror the render parameters in call order; changed and defaultFlags are the
     * caller's bitmasks, kept so the replay passes the same masks.
     */
    public final Modifier modifier;
    public final TextStyleSpec trackColors;
    public final float thumbSize;
    public final TextStyleSpec thumbColors;
    public final TextStyleSpec tickColors;
    public final TextStyleSpec labelColors;
    public final ComposeContent shape;
    public final BorderStyle border;
    public final float alpha;
    public final float scale;
    public final ThumbStyle thumbStyle;
    public final FocusStyle focusStyle;
    public final InteractionSource interactionSource;
    public final int changed;
    public final int defaultFlags;

    public ComposableContent(Modifier modifier, TextStyleSpec trackColors, float thumbSize, TextStyleSpec thumbColors, TextStyleSpec tickColors, TextStyleSpec labelColors, ComposeContent shape, BorderStyle border, float alpha, float scale, ThumbStyle thumbStyle, FocusStyle focusStyle, InteractionSource interactionSource, int changed, int defaultFlags) {
        this.modifier = modifier;
        this.trackColors = trackColors;
        this.thumbSize = thumbSize;
        this.thumbColors = thumbColors;
        this.tickColors = tickColors;
        this.labelColors = labelColors;
        this.shape = shape;
        this.border = border;
        this.alpha = alpha;
        this.scale = scale;
        this.thumbStyle = thumbStyle;
        this.focusStyle = focusStyle;
        this.interactionSource = interactionSource;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        ComposeContext composer = (ComposeContext) p0;
        // Bit 0 is set on the saved changed mask before replay, the same lowest bit the
        // CertificateScreens composables pass first to shouldExecute. Both masks then go through
        // updateChangedFlags before the call.
        int changedFlags = StateHelpers.updateChangedFlags(this.changed | 1);
        int defaultFlags = StateHelpers.updateChangedFlags(this.defaultFlags);
        StyledContent.render(this.modifier, this.trackColors, this.thumbSize, this.thumbColors, this.tickColors, this.labelColors, this.shape, this.border, this.alpha, this.scale, this.thumbStyle, this.focusStyle, this.interactionSource, composer, changedFlags, defaultFlags);
        return Unit.INSTANCE;
    }
}
