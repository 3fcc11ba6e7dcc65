package unnamed;

/**
 * Holds a RefTarget as its delegate so that it can be passed where a RefSource is expected.
 */
public final class WrappedRef implements RefSource {
    public final RefTarget delegate;

    public WrappedRef(RefTarget target) {
        this.delegate = target;
    }
}
