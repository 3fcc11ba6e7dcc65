/*
 * Answers layout queries from either a Constraints chain (mode 0) or a ComposeRootView (any other
 * mode). In mode 0, resolve first tries the key's own callback. Without a callback it walks
 * LookupCaches from the source Constraints along getNext, and converts a cached hit through the
 * two nodes' measurements. Other modes leave resolve to the base class. Direction, density, width
 * and font scale are read directly from whichever object the mode selects.
 */
package unnamed;

public final class LayoutValueSource
    extends ValueSourceBase {

    public final byte mode;
    public final Object source;

    public LayoutValueSource(final Object source, final byte mode) {
        this.mode =
            mode;
        this.source = source;
    }

    @Override
    public float resolve(final LookupKey lookupKey) {
        switch (this.mode) {
            case 0: {
                // A key callback takes priority: it receives this source and NaN, and its Number
                // result is returned as a float.
                ComposeFunction2 callback = lookupKey.callback;
                float result =
                    Float.NaN;

                if (callback != null) {
                    result =
                        ((Number) callback.invoke(this, Float.NaN)).floatValue();
                } else {
                    Constraints origin = (Constraints) this.source;
                    // A resolved origin skips the walk entirely and returns NaN.
                    if (!origin.resolved) {
                        Constraints current = origin;

                        // walk up the chain until a cached value for the key is found
                        while (true) {
                            LookupCache cache = current.cache;
                            int i;
                            float cached;
                            // A value counts as cached only if the key is in the cache's key
                            // array; the float at the same index is used, and a stored NaN is
                            // treated as a miss.
                            if (cache !=
                                null &&
                                (i = ArrayHelper.indexOf((LookupKey[]) cache.keys, lookupKey)) >=
                                    0)
                                cached =
                                    ((float[]) cache.values)[i];
                            else
                                cached = Float.NaN;

                            if (!Float.isNaN(cached)) {
                                // On a hit, the node holding the value records the lookup under
                                // the origin's id before converting.
                                current.updateLookup(origin.getLookupId(),
                                    lookupKey);
                                Measurement local = current.getMeasurement();
                                Measurement target = origin.getMeasurement();
                                // Axis 0 packs the cached value into the low 32 bits with half of
                                // local's width in the high bits, then reads back the low float.
                                // Other axes put the cached value high and half of local's height
                                // low, then read back the high float. For example, a width of 200
                                // contributes the bits of 100.0f.
                                switch (lookupKey.axis) {
                                    case 0: {
                                        long halfWidth =
                                            Float.floatToRawIntBits((int) (local.getPackedSize() >> 32) / 2.0F);
                                        return Float.intBitsToFloat((int) (target.measureWith(local,
                                            Float.floatToRawIntBits(cached) & 0xffffffffL | halfWidth << 32)
                                            & 0xffffffffL));
                                    }
                                    default: {
                                        float halfHeight =
                                            (int) (local.getPackedSize() & 0xffffffffL) / 2.0F;
                                        return Float.intBitsToFloat((int) (target.measureWith(local,
                                            (long) Float.floatToRawIntBits(cached) << 32
                                                | 0xffffffffL & Float.floatToRawIntBits(halfHeight)) >> 32));
                                    }
                                }
                            }

                            // Reaching the end of the chain without a hit records the lookup on
                            // the last node and returns NaN.
                            Constraints next = current.getNext();
                            if (next ==
                                null) {
                                current.updateLookup(origin.getLookupId(),
                                    lookupKey);
                                return result;
                            }

                            current = next;
                        }
                    }
                }

                return result;
            }
            default:
                // Other modes fall back to the base class resolve.
                return super.resolve(lookupKey);
        }
    }

    @Override
    public final LayoutDirection getLayoutDirection() {
        final byte mode = this.mode;
        final Object source = this.source;
        switch (mode) {
            case 0:
                return ((Constraints) source).getLayoutDirection();
            default:
                return ((ComposeRootView) source).getLayoutDirection_2();
        }
    }

    @Override
    public final float getDensity() {
        final byte mode = this.mode;
        final Object source = this.source;
        switch (mode) {
            case 0:
                return ((Constraints) source).getDensity();
            default:
                return ((ComposeRootView) source).getDensity().getDensityValue();
        }
    }

    @Override
    public final int getWidth() {
        final byte mode = this.mode;
        final Object source = this.source;
        switch (mode) {
            case 0:
                return ((Constraints) source).getWidth();
            default:
                // Outside mode 0 the width comes from the root node's layout pass.
                return ((ComposeRootView) source).getRoot().rootNode.layoutPass.width;
        }
    }

    @Override
    public final float getFontScale() {
        final byte mode = this.mode;
        final Object source = this.source;
        switch (mode) {
            case 0:
                return ((Constraints) source).getFontScale();
            default:
                return ((ComposeRootView) source).getDensity().getFontScaleValue();
        }
    }
}
