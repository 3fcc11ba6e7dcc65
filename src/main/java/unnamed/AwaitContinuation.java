/*
 * Continuation for SuspendOps.await. Each resume stores the incoming result, sets the sign bit of
 * label and calls await again with itself.
 */
package unnamed;

public final class AwaitContinuation extends ContinuationImplBase {
    public SuspendState state;
    public Object result;
    public int label;

    public AwaitContinuation(ContinuationBase completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return SuspendOps.await(null, this);
    }
}
