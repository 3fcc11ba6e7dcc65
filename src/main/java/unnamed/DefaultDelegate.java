/*
 * BaseDelegate with no added behavior, built either empty or around an existing Delegate.
 */
package unnamed;

public final class DefaultDelegate extends BaseDelegate {

    public DefaultDelegate() {}

    public DefaultDelegate(Delegate delegate) {
        super(delegate);
    }
}
