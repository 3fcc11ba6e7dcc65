/*
 * FloatFunction that returns its input unchanged, e.g. apply(0.25f) gives 0.25f.
 */
package unnamed;

public final class IdentityFloatFunction implements FloatFunction {
    @Override
    public final float apply(float t) {
        return t;
    }
}
