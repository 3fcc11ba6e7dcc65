/*
 * Corner size given as one fixed float. It is resolved against a rectangle and compared by its
 * value.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class CornerSizeFixed implements CornerSizeSource {
    public final float size;

    public CornerSizeFixed(float size) {
        this.size = size;
    }

    // Clamped to the range 0 .. half of the shorter side.
    @Override
    public final float resolve(RectF rectF) {
        float min = Math.min(rectF.width() / 2.0f, rectF.height() / 2.0f);
        float f = this.size;
        if (f < 0.0f) {
            return 0.0f;
        }
        // Example: size 12 on a 20 by 10 rect gives min 5 and returns 5, while size 3 returns 3. A
        // NaN size passes both tests and is returned as NaN.
        return f > min ? min : f;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CornerSizeFixed)) {
            return false;
        }
        return this.size == ((CornerSizeFixed) obj).size;
    }

    @Override
    public final int hashCode() {
        // The hash comes from the boxed size alone, through a one-element array.
        return Arrays.hashCode(new Object[]{Float.valueOf(this.size)});
    }
}
