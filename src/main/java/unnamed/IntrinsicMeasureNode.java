/*
 * Supplies intrinsic-size queries that ignore the given constraints and forward the size straight
 * to the measurable's matching method.
 */
package unnamed;

public abstract class IntrinsicMeasureNode extends IntrinsicNode implements IntrinsicMeasure {
    /**
     * These are final, so every subclass answers intrinsic queries exactly as its measurable does.
     */
    public final int minIntrinsicWidth(Constraints constraints, Measurable measurable, int size) {
        return measurable.minIntrinsicWidth(size);
    }

    public final int minIntrinsicHeight(Constraints constraints, Measurable measurable, int size) {
        return measurable.minIntrinsicHeight(size);
    }

    public final int maxIntrinsicWidth(Constraints constraints, Measurable measurable, int size) {
        return measurable.maxIntrinsicWidth(size);
    }

    public final int maxIntrinsicHeight(Constraints constraints, Measurable measurable, int size) {
        return measurable.maxIntrinsicHeight(size);
    }
}
