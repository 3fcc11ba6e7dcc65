/*
 * Continuation frame that stores the resumed value and calls its owner's process again with
 * itself. label and result stay on this frame so the owner can read where to continue and with
 * what value.
 */
package unnamed;

public final class ResumableContinuation extends ContinuationFrame {
    public final ResumableOwner owner;
    public Object result;
    public int label;

    public ResumableContinuation(ResumableOwner resumableOwner, ParentContinuation parentContinuation) {
        super(parentContinuation);
        this.owner = resumableOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the sign bit marks the call as a resumption
        this.label |= Integer.MIN_VALUE;
        // Passes null as the first argument and this frame as the second.
        return this.owner.process(null, this);
    }
}
