/*
 * Layout modifier node that pads its single child. measure shrinks the incoming constraints by the
 * rounded paddings and measures the child with them. It then reports the child size plus padding,
 * clamped to the original constraints, and leaves placement to a PlaceAction built with this node.
 * Intrinsic sizes are worked out by Utils helpers that receive this node.
 */
package unnamed;

public final class PaddingModifierNode extends IntrinsicNode implements IntrinsicMeasure {
    public float endPadding;
    public float topPadding;
    public float startPadding;
    public float bottomPadding;
    public boolean alignToBaseline;

    @Override
    public final int minIntrinsicWidth(
            final IntrinsicScope scope, final Measurable measurable, final int i) {
        return Utils.minWidth(this, scope, measurable, i);
    }

    @Override
    public final int maxIntrinsicWidth(
            final IntrinsicScope scope, final Measurable measurable, final int i) {
        return Utils.maxWidth(this, scope, measurable, i);
    }

    @Override
    public final int minIntrinsicHeight(
            final IntrinsicScope scope, final Measurable measurable, final int i) {
        return Utils.minHeight(this, scope, measurable, i);
    }

    @Override
    public final int maxIntrinsicHeight(
            final IntrinsicScope scope, final Measurable measurable, final int i) {
        return Utils.maxHeight(this, scope, measurable, i);
    }

    @Override
    public final MeasureResult measure(
            final MeasureScope measureScope,
            final Measurable measurable,
            final long constraintsOffset) {
        // Each padding is rounded to pixels on its own before summing, so two paddings of 1.4 px
        // add up to 2, not 3.
        int leading = measureScope.roundToPx(endPadding);
        int totalWidthPadding = measureScope.roundToPx(startPadding) + leading;
        int topPaddingInt = measureScope.roundToPx(topPadding);
        int totalHeightPadding = measureScope.roundToPx(bottomPadding) + topPaddingInt;
        // The negative offsets take the padding out of the constraints. For example, a max width
        // of 200 with start and end paddings of 8 px each offers the child 184.
        long offset =
                ConstraintsUtils.offset(-totalWidthPadding, -totalHeightPadding, constraintsOffset);
        Placeable measure = measurable.measure(offset);
        // Adding the padding back and clamping to the original constraints keeps the result in
        // range. A child 184 wide with 16 px of padding reports 200.
        int width2 = ConstraintsUtils.constrainWidth(measure.width + totalWidthPadding, constraintsOffset);
        int height2 = ConstraintsUtils.constrainHeight(measure.height + totalHeightPadding, constraintsOffset);
        PlaceAction placeAction = new PlaceAction(this, measure, (byte) 20);
        // No alignment lines are reported, so the map is empty.
        return measureScope.layout(width2, height2, EmptyMaps.EMPTY, placeAction);
    }
}
