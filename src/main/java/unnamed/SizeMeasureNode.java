/*
 * Measures its child and reports a layout size that is the child's measured size, or the animated
 * value from sizeAnimation when one is set. It keeps the last non-lookahead result in
 * lastPackedSize.
 */
package unnamed;

public final class SizeMeasureNode extends IntrinsicMeasureNode {
    public Animatable sizeAnimation;
    public LayoutState layoutState;
    public AnimationScope animationScope;
    public long lastPackedSize;

    @Override
    public final MeasureResult measure(MeasureScope scope, Measurable measurable, long constraints) {
        Placeable placeable = measurable.measure(constraints);
        long packedSize;
        if (scope.isLookingAhead()) {
            // Lookahead passes use the measured size as it is and leave lastPackedSize untouched.
            packedSize = (long) placeable.width << 32 | placeable.height & 0xffffffffL;
        } else {
            Animatable sizeAnimation = this.sizeAnimation;
            int width = placeable.width;
            if (sizeAnimation == null) {
                packedSize = lastPackedSize = (long) width << 32 | placeable.height & 0xffffffffL;
            } else {
                // Example: a 200 by 100 child packs to (200L << 32) | 100, which is passed to both
                // AnimationData arguments, differing only in their byte tag.
                long measuredSize = placeable.height & 0xffffffffL | (long) width << 32;
                LazyValue animatedSize = sizeAnimation.animate(new AnimationData(this, measuredSize, (byte) 0),
                        new AnimationData(this, measuredSize, (byte) 1));
                // Throws NullPointerException if animationScope was never set.
                this.animationScope.getClass();
                packedSize = ((SizeBox) animatedSize.getValue()).packedValue;
                this.lastPackedSize = ((SizeBox) animatedSize.getValue()).packedValue;
            }
        }
        // Width is packed in the high 32 bits, height in the low 32 bits
        int layoutWidth = (int) (packedSize >> 32);
        int layoutHeight = (int) (0xffffffffL & packedSize);
        PlacementData placement = new PlacementData(this, placeable, packedSize);
        return scope.layout(layoutWidth, layoutHeight, Alignment.EMPTY, placement);
    }

    @Override
    public final void reset() {
        // Both halves set to Integer.MIN_VALUE, marking the size as unspecified
        this.lastPackedSize = -9223372034707292160L;
    }
}
