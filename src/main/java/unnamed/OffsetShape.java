/*
 * Wraps a corner size so its measured value is shifted by a fixed offset and clamped at zero.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class OffsetShape implements CornerSize {
    public final CornerSize shape;
    public final float offset;

    public OffsetShape(float offset, CornerSize cornerSize) {
        super();
        // Nested offsets are flattened into one offset on the innermost shape.
        while (cornerSize instanceof OffsetShape) {
            final OffsetShape h = (OffsetShape) cornerSize;
            cornerSize = h.shape;
            // Offsets add up, so offset 2 wrapped around an offset-3 shape becomes one wrapper
            // with offset 5.
            offset += h.offset;
        }
        this.shape = cornerSize;
        this.offset = offset;
    }

    @Override
    public float measure(final RectF rectF) {
        // Clamping comes after adding: a base of 4 with offset -6 gives 0, not -2.
        return Math.max(0.0f, this.shape.measure(rectF) + this.offset);
    }

    @Override
    public boolean equals(final Object o) {
        return this == o || (o instanceof OffsetShape && this.shape.equals(((OffsetShape)o).shape) && this.offset == ((OffsetShape)o).offset);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] { this.shape, this.offset });
    }
}
