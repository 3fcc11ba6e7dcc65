/*
 * Implements FloatProvider so that invoke returns 0.0f for every kind value; kind is stored but
 * never changes the result.
 */
package unnamed;

public final class ZeroFloatFunction implements FloatProvider {
    
    public final byte kind;

    public ZeroFloatFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final float invoke() {
        switch (kind) {
            case 0:
                return 0.0f;
            default:
                return 0.0f;
        }
    }
}
