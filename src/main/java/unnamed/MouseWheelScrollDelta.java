/*
 * Immutable record of one mouse-wheel scroll step: an amount, a timestamp and a flag for immediate
 * application. Merging two steps sums their values through ScrollValues and keeps the later
 * timestamp, and equality, hashing and the text form pass the value through the ScrollValues or
 * Hashing helpers.
 */
package unnamed;

public final class MouseWheelScrollDelta {

    public final boolean shouldApplyImmediately;
    public final long value;
    public final long timeMillis;

    public MouseWheelScrollDelta(long value, long timeMillis, boolean shouldApplyImmediately) {
        this.value = value;
        this.timeMillis = timeMillis;
        this.shouldApplyImmediately = shouldApplyImmediately;
    }

    /**
     * Keeps only this delta's flag and ignores the other's, so merge is not symmetric: merging a
     * false-flag delta with a true-flag one yields false, while the reverse yields true.
     */
    public final MouseWheelScrollDelta merge(MouseWheelScrollDelta other) {
        return new MouseWheelScrollDelta(
                ScrollValues.add(this.value, other.value),
                Math.max(this.timeMillis, other.timeMillis),
                this.shouldApplyImmediately
        );
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MouseWheelScrollDelta)) {
            return false;
        }

        MouseWheelScrollDelta that = (MouseWheelScrollDelta) other;
        return ScrollValues.valuesEqual(this.value, that.value) &&
                this.timeMillis == that.timeMillis &&
                this.shouldApplyImmediately == that.shouldApplyImmediately;
    }

    @Override
    public final int hashCode() {
        int result = Hashing.hash(this.value);
        // Folds the 64-bit time into an int the same way Long.hashCode does.
        result = result * 31 + (int) (this.timeMillis ^ this.timeMillis >>> 32);
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        result = result * 31 + (this.shouldApplyImmediately ? 1231 : 1237);
        return result;
    }

    @Override
    public final String toString() {
        return "MouseWheelScrollDelta("
                + "value=" + ScrollValues.describe(this.value) + ", "
                + "timeMillis=" + this.timeMillis + ", "
                + "shouldApplyImmediately=" + this.shouldApplyImmediately
                + ")";
    }
}
