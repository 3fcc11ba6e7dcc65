package unnamed;

/**
 * Forwards value changes to the {@link ValueOwner} it was created with.
 */
public final class ForwardingCallback extends ValueCallback {
    public final ValueOwner target;

    public ForwardingCallback(final ValueOwner delegate) {
        // The same owner is passed to super and kept in target.
        super(delegate);
        this.target = delegate;
    }

    @Override
    public final void onValueChanged(final int i, final float v) {
        ValueOwner.applyValue(target, i, v);
    }
}
