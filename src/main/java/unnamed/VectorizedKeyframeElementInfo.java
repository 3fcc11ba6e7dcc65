/*
 * Pairs a vector with an easing as a value object; equality compares both fields through
 * DrawStyleUtils.equal and the hash mixes both. toString always prints an arc mode of 0, which is
 * not stored.
 */
package unnamed;

public final class VectorizedKeyframeElementInfo {
    public final Easing easing;
    public final Vector vector;

    public VectorizedKeyframeElementInfo(Vector vector, Easing easing) {
        this.vector = vector;
        this.easing = easing;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VectorizedKeyframeElementInfo)) {
            return false;
        }
        VectorizedKeyframeElementInfo vectorizedKeyframeElementInfo = (VectorizedKeyframeElementInfo) obj;
        return DrawStyleUtils.equal(this.vector, vectorizedKeyframeElementInfo.vector) && DrawStyleUtils.equal(this.easing, vectorizedKeyframeElementInfo.easing);
    }

    public final int hashCode() {
        // Calls hashCode on both fields directly, so neither may be null; the final multiply by 31
        // applies to the sum, e.g. vector hash 2 and easing hash 3 give (3 + 62) * 31 = 2015.
        int i = this.vector.hashCode() * 31;
        return (this.easing.hashCode() + i) * 31;
    }

    public final String toString() {
        return "VectorizedKeyframeSpecElementInfo(vectorValue=" + this.vector + ", easing=" + this.easing + ", arcMode=ArcMode(value=0))";
    }
}
