package unnamed;

/**
 * A child's failure stays with that child instead of being taken over by this scope.
 */
public final class CancellationIgnoringHandler extends ScopeCoroutineBase {
    public CancellationIgnoringHandler(ContextSpec context) {
        super(context);
    }

    // A failing child never cancels this scope.
    @Override
    public final boolean childCancelled(Throwable th) {
        return false;
    }
}
