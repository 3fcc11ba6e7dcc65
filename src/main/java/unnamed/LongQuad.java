/*
 * Immutable value of four longs, with equality checked field by field and a hash combined from all
 * four fields.
 */
package unnamed;

public final class LongQuad {
    public final long first;
    public final long second;
    public final long third;
    public final long fourth;

    public LongQuad(long j, long j2, long j3, long j4) {
        this.first = j;
        this.second = j2;
        this.third = j3;
        this.fourth = j4;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same reference is equal at once. Other types, and null, are unequal because
        // instanceof is false for null.
        if (this == obj) {
            return true;
        } else {
            boolean z = obj instanceof LongQuad;
            if (!z) {
                return false;
            } else {
                LongQuad longQuad = (LongQuad) obj;
                long first2 = longQuad.first;
                long second2 = longQuad.second;
                long third2 = longQuad.third;
                long fourth2 = longQuad.fourth;
                int seed = HashSeeds.SEED;
                // The fields are compared in order from first to fourth, and the first mismatch
                // returns false without checking the rest.
                boolean areEqual = ValueEquality.areEqual(this.first, first2);
                if (!areEqual) {
                    return false;
                } else {
                    boolean areEqual4 = ValueEquality.areEqual(this.second, second2);
                    if (!areEqual4) {
                        return false;
                    } else {
                        boolean areEqual3 = ValueEquality.areEqual(this.third, third2);
                        if (!areEqual3) {
                            return false;
                        } else {
                            boolean areEqual2 = ValueEquality.areEqual(this.fourth, fourth2);
                            if (!areEqual2) {
                                return false;
                            } else return true;
                        }
                    }
                }
            }
        }
    }

    @Override
    public final int hashCode() {
        // The hash of first is multiplied by 31, combineHash with 31 then mixes in second and then
        // third, and the hash of fourth is added last. Each of the four fields therefore affects
        // the result, and equal fields always give the same hash.
        final int seed = HashSeeds.SEED;
        long l = first;
        int i = Utils.hashLong(l) * 31;
        int i2 = DensityUtils.combineHash(i, 31, second);
        int i3 = DensityUtils.combineHash(i2, 31, third);
        return Utils.hashLong(fourth) + i3;
    }
}
