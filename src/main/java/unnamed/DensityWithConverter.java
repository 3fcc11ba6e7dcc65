/*
 * Implements DensityScope from a density, a font scale and a DensityConverter. Sp-tagged values go
 * through the converter in toPx and toSp. Rounding, size and toDp conversions are handed to
 * DensityUtils with this instance as the scope, and a few dp and px conversions are computed
 * inline from getDensity. Equality and hashing cover all three fields.
 */
package unnamed;

/* Density that delegates sp conversions to a converter. */
public final class DensityWithConverter implements DensityScope {
    
    public final float density;
    public final float fontScale;
    public final DensityConverter converter;

    public DensityWithConverter(float density, float fontScale, DensityConverter converter) {
        this.density = density;
        this.fontScale = fontScale;
        this.converter = converter;
    }

    @Override
    public final float toPx(long j) {
        // The packed long carries a unit tag. Only the tag 4294967296L, the same tag toSp writes
        // into its result, is converted. Any other unit is reported through ErrorHandler, and the
        // method then returns 0.
        if (UnitValue.isSame(TextUnitUtils.getUnit(j), 4294967296L)) {
            return converter.convertSpToPx(TextUnitUtils.getValue(j));
        }
        ErrorHandler.report("Only Sp can convert to Px");
        return 0.0f;
    }

    @Override
    public final int roundToPx(float v) {
        return DensityUtils.roundToPx(this, v);
    }

    @Override
    public final long toSize(long f) {
        return DensityUtils.toSize(f, this);
    }

    @Override
    public final float toDp(long f) {
        return DensityUtils.toDp(f, this);
    }

    @Override
    public final float getDensity() {
        return density;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DensityWithConverter) {
                DensityWithConverter that = (DensityWithConverter) obj;
                // Float.compare, unlike ==, treats two NaN values as equal and 0.0f and -0.0f as
                // different. For density this matches the floatToIntBits value that hashCode uses.
                if (Float.compare(density, that.density) == 0) {
                    if (Float.compare(fontScale, that.fontScale) == 0) {
                        if (converter.equals(that.converter)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final long toSp(float v) {
        float px = dpToPx(v);
        return PackUtils.pack(converter.convertPxToSp(px), 4294967296L);
    }

    @Override
    public final int hashCode() {
        // Density bits are mixed first, then fontScale through HashUtils.combine, then the
        // converter's hash is added. Equal instances hash alike only if the converter's equals and
        // hashCode agree.
        int result = Float.floatToIntBits(density);
        int combined = HashUtils.combine(fontScale, result * 31, 31);
        return converter.hashCode() + combined;
    }

    @Override
    public final float pxToDp(int i) {
        // The int is promoted, so this is float division. For example, 10 px at density 2.5 gives
        // 4.0.
        return i / getDensity();
    }

    @Override
    public final float dpToPx(float dp) {
        return dp / getDensity();
    }

    @Override
    public final float getFontScale() {
        return fontScale;
    }

    @Override
    public final String toString() {
        return "DensityWithConverter(density=" + density + ", fontScale=" + fontScale + ", converter=" + converter + ")";
    }

    @Override
    public final long toPxSize(long j) {
        return DensityUtils.toPxSize(j, this);
    }

    @Override
    public final float toPxFromDp(float v) {
        // For example, density 2.5 and v 4 gives 10.0.
        return getDensity() * v;
    }
}
