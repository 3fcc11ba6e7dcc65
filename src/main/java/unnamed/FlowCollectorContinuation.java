/*
 * Suspended state of a collect call. Its fields keep locals across suspension, and invokeSuspend
 * stores the result, sets the label's high bit and re-enters FlowSupport.collectInternal with this
 * continuation.
 */
package unnamed;

public final class FlowCollectorContinuation extends ContinuationImpl {
    public MeasureSnapshot collector;
    public CollectorSlot slot;
    public ComposeFunction1 transform;
    public FlowSource sourceFlow;
    public Object result;
    public int label;

    public FlowCollectorContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(final Object obj) {
        result = obj;
        label |= 0x80000000;
        return FlowSupport.collectInternal(null, null, 0L, null, this);
    }
}
