/*
 * Resumes its continuation normally with Unit when given an exception, and reports itself as not
 * recoverable.
 */
package unnamed;

public final class ResumeOnCancelHandler extends ContinuationCallback {
    public final ResumableContinuation continuation;

    public ResumeOnCancelHandler(ResumableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final boolean isRecoverable() {
        return false;
    }

    @Override
    public final void resumeOnException(Throwable throwable) {
        Unit unit = Unit.INSTANCE;
        // The throwable is dropped, so the waiting continuation sees normal completion.
        continuation.resumeWith(unit);
    }
}
