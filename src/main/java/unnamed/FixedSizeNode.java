/*
 * Layout node whose execute ignores all its inputs and only resets the measurer to 0. DEFAULT is a
 * shared instance built with 0, 0 and 3.
 */
package unnamed;

public final class FixedSizeNode extends WrappedSizeNode {
    public static final FixedSizeNode DEFAULT;

    public FixedSizeNode(int i, int i2, int i3) {
        super(i, i2, i3);
    }

    @Override
    public final void execute(
            final LayoutScope layoutScope,
            final SlotWriter slotWriter,
            final Measurer measurer,
            Constraints constraints,
            final Output output) {
        measurer.reset(0);
    }

    static {
        FixedSizeNode fixedSizeNode = new FixedSizeNode(0, 0, 3);
        DEFAULT = fixedSizeNode;
    }
}
