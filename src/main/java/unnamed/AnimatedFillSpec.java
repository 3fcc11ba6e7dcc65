/*
 * Holds an enabled flag, a radius and a color as an immutable value and builds an animation
 * instance for a given scope from them. Equality and hashing use all three fields, so two specs
 * with the same values are interchangeable as keys.
 */
package unnamed;

public final class AnimatedFillSpec implements AnimationSpecFactory {
    public final long color;
    public final boolean enabled;
    public final float radius;

    public AnimatedFillSpec(boolean enabled, float radius, long color) {
        this.enabled = enabled;
        this.radius = radius;
        this.color = color;
    }

    @Override
    public final AnimationInstance create(AnimationScope animationScope) {
        // The fill lambda gets this whole spec, so it can read the color, while enabled and radius
        // are passed to the instance directly.
        FillLambda fillLambda = new FillLambda(this);
        boolean z = this.enabled;
        float f = this.radius;
        AnimationInstanceImpl animationInstanceImpl = new AnimationInstanceImpl(animationScope, z, f, fillLambda);
        return animationInstanceImpl;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AnimatedFillSpec)) {
            return false;
        }
        AnimatedFillSpec animatedFillSpec = (AnimatedFillSpec) obj;
        if (this.enabled != animatedFillSpec.enabled) {
            return false;
        }
        float f = this.radius;
        float f2 = animatedFillSpec.radius;
        if (!FloatUtils.equal(f, f2)) {
            return false;
        }
        long j = this.color;
        long j2 = animatedFillSpec.color;
        return LongUtils.equal(j, j2);
    }

    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false, and 961 is 31
        // squared, following the usual multiply-by-31 hash chain across the three fields.
        int i = (this.enabled ? 1231 : 1237) * 31;
        int iHashFloat = HashUtils.hashFloat(this.radius, i, 961);
        return HashUtils.hashLong(this.color) + iHashFloat;
    }
}
