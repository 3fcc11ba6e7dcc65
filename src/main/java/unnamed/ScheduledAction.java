package unnamed;

/**
 * Captures the arguments of an IndicatorRenderer.draw call and replays them each time invoke runs.
 * The RenderContext comes from the first argument, the second argument is ignored, and the result
 * is always UnitResult.
 */
public final class ScheduledAction implements BiInvokable {
    public final ItemModifier modifier;
    public final long color;
    public final float strokeWidth;
    public final long trackColor;
    public final boolean enabled;
    public final float gapSize;
    public final short changed;
    public final byte defaults;

    public ScheduledAction(ItemModifier modifier, long color, float strokeWidth, long trackColor, int enabled, float gapSize, int changed, int defaults) {
        this.modifier = modifier;
        this.color = color;
        this.strokeWidth = strokeWidth;
        this.trackColor = trackColor;
        // Kept as a boolean and turned back into 1 or 0 for the draw call.
        this.enabled = enabled != 0;
        this.gapSize = gapSize;
        // Narrowing keeps only the low 16 bits of changed and the low 8 bits of defaults.
        this.changed = (short) changed;
        this.defaults = (byte) defaults;
    }

    @Override
    public final Object invoke(Object contextArg, Object changedArg) {
        RenderContext context = (RenderContext) contextArg;
        long color = this.color;
        ItemModifier modifier = this.modifier;
        float strokeWidth = this.strokeWidth;
        long trackColor = this.trackColor;
        boolean enabled = this.enabled;
        float gapSize = this.gapSize;
        byte defaults = this.defaults;
        // Sets bit 0 of the stored value, so 6 becomes 7, before it is passed to
        // CommonUtils.updateFlags.
        int flags = this.changed | 1;
        UnitResult unit = UnitResult.INSTANCE;
        IndicatorRenderer.draw(modifier, color, strokeWidth, trackColor, enabled ? 1 : 0, gapSize, context, CommonUtils.updateFlags(flags), defaults);
        return unit;
    }
}
