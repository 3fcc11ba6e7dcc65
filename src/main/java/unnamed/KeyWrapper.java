/*
 * Wraps a KeySource so that wrappers compare and hash by the wrapped key. The key must be
 * non-null, because equals and hashCode dereference it.
 */
package unnamed;

public final class KeyWrapper implements ContextKeyMarker {
    public final KeySource key;

    public KeyWrapper(KeySource key) {
        this.key = key;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof KeyWrapper)) {
            return false;
        }
        KeySource keySource = this.key;
        KeyWrapper other = (KeyWrapper) obj;
        return keySource.equals(other.key);
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode() * 31;
    }
}
