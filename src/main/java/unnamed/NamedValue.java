/*
 * Pairs a key with a display name; toString returns the display name, never the key.
 */
package unnamed;

public final class NamedValue extends AbstractValue {
    public final String displayName;
    public final String key;

    @Override
    public String toString() {
        return this.displayName;
    }

    public NamedValue(String key, String displayName) {
        this.key = key;
        this.displayName = displayName;
    }

}
