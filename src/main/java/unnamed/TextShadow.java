/*
 * Immutable shadow description for text: a color and an offset held as long values, plus a blur
 * radius. equals compares color and offset through their helper functions and blur with ==, and
 * hashCode combines the same three fields. toString prints them in the form Shadow(color=...,
 * offset=..., blurRadius=...).
 */
package unnamed;

public final class TextShadow {
    /**
     * Shared default with zero offset and zero blur, built from a fixed color constant.
     */
    public static final TextShadow None = new TextShadow(UiUtils.toColor(4278190080L), 0L, 0.0f);
    public final float blurRadius;
    public final long color;
    public final long offset;

    public TextShadow(long j, long j2, float f) {
        this.color = j;
        this.offset = j2;
        this.blurRadius = f;
    }

    @Override
    public final boolean equals(Object obj) {
        int i;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextShadow)) {
            return false;
        }
        TextShadow textShadow = (TextShadow) obj;
        long j = textShadow.color;
        i = ColorValues.token;
        return ColorUtils.isEqual(this.color, j) && OffsetUtils.isEqual(this.offset, textShadow.offset) && this.blurRadius == textShadow.blurRadius;
    }

    @Override
    public final int hashCode() {
        int i;
        i = ColorValues.token;
        // Computed as blurBits + 31 * (hash(offset) + 31 * hash(color)), so the color is weighted
        // most and the blur least.
        return Float.floatToIntBits(this.blurRadius) + ((ValueUtils.hashLong(this.offset) + (ValueUtils.hashLong(this.color) * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Shadow(color=");
        ValueUtils.appendValue(this.color, sb, ", offset=");
        sb.append((Object) OffsetUtils.offsetToString(this.offset));
        sb.append(", blurRadius=");
        // Adds the blur value and the closing parenthesis, then returns the finished string.
        return DensityUtils.appendFloat(sb, this.blurRadius, ')');
    }
}
