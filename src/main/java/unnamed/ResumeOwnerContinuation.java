/*
 * Saves the value it is resumed with, sets the top bit of state, the usual coroutine mark of a
 * resumed call, and reenters owner.resume with itself.
 */
package unnamed;

public final class ResumeOwnerContinuation extends ContinuationImpl {

    public Object result;

    public int state;

    public final ResumeOwner owner;

    public ResumeOwnerContinuation(final ResumeOwner flowCollector,
                                final ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = flowCollector;
    }

    @Override
    public final Object invokeSuspend(final Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.resume(this);
    }
}
