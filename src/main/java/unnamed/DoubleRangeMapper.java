/*
 * Maps a number into a bounded range with the owner's min, max and its encode and decode
 * functions. Mode 0 clamps and then decodes. Every other mode encodes and then clamps.
 */
package unnamed;

public final class DoubleRangeMapper extends ComposeLambdaBase implements ComposeFunction1 {
    public final byte mode;
    public final RangedTransferSpace owner;

    public DoubleRangeMapper(RangedTransferSpace owner, byte mode) {
        super(1);
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {

        final byte mode = this.mode;
        final RangedTransferSpace owner = this.owner;
        switch (mode) {
            case 0:
                final double doubleValue = ((Number) obj).doubleValue();
                // With min 0 and max 10, an input of 12 is clamped to 10 before it is decoded.
                return owner.decode.apply(NumberUtils.clamp(doubleValue, owner.min, owner.max));

            default:
                final double doubleValue2 = ((Number) obj).doubleValue();
                // The encoded result, not the input, is clamped, so the output always lies in
                // [min, max].
                return NumberUtils.clamp(owner.encode.apply(doubleValue2), owner.min, owner.max);
        }
    }

}
