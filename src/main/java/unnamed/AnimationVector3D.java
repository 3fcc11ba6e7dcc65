/*
 * A mutable vector of three float components addressed by index 0 to 2, with value-based equality
 * and hashing.
 */
package unnamed;

public final class AnimationVector3D extends Vector {
    public float v1;
    public float v2;
    public float v3;

    public AnimationVector3D(float v1, float v2, float v3) {
        this.v1 = v1;
        this.v2 = v2;
        this.v3 = v3;
    }

    @Override
    public final float get(int index) {
        if (index == 0) {
            return this.v1;
        }
        if (index == 1) {
            return this.v2;
        }
        // Indices other than 0, 1 and 2 read as 0 instead of throwing.
        if (index != 2) {
            return 0.0f;
        }
        return this.v3;
    }

    @Override
    public final int getSize() {
        return 3;
    }

    @Override
    public final Vector newVector() {
        // Returns a fresh zero vector of the same size, not a copy of this one.
        return new AnimationVector3D(0.0f, 0.0f, 0.0f);
    }

    @Override
    public final void reset() {
        this.v1 = 0.0f;
        this.v2 = 0.0f;
        this.v3 = 0.0f;
    }

    @Override
    public final void set(int index, float value) {
        // A write to any index outside 0 to 2 is ignored.
        if (index == 0) {
            this.v1 = value;
        } else if (index == 1) {
            this.v2 = value;
        } else if (index == 2) {
            this.v3 = value;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // All three components must match exactly by ==, and a vector of any other type is never
        // equal.
        if ((obj instanceof AnimationVector3D) && ((AnimationVector3D) obj).v1 == this.v1 && ((AnimationVector3D) obj).v2 == this.v2 && ((AnimationVector3D) obj).v3 == this.v3) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds in v1's bits times 31 through HashHelper.mixFloat with v2, then adds v3's raw
        // bits.
        return Float.floatToIntBits(this.v3) + HashHelper.mixFloat(this.v2, Float.floatToIntBits(this.v1) * 31, 31);
    }

    @Override
    public final String toString() {
        return "AnimationVector3D: v1 = " + this.v1 + ", v2 = " + this.v2 + ", v3 = " + this.v3;
    }
}
