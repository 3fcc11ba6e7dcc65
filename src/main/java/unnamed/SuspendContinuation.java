/*
 * Continuation that re-enters a collector's collect call: it stores the resumed value, sets the
 * top bit of stateFlags, and calls owner.collect with itself.
 */
package unnamed;

public final class SuspendContinuation extends BaseContinuation {
    public Object result;
    public int stateFlags;
    public final Collector owner;

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        // ORing in Integer.MIN_VALUE sets only the sign bit and leaves the other flag bits as they
        // were.
        this.stateFlags = this.stateFlags | Integer.MIN_VALUE;
        return this.owner.collect(null, this);
    }

    public SuspendContinuation(Collector collector, Continuation continuation) {
        super(continuation);
        this.owner = collector;
    }
}
