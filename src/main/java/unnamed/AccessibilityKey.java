/*
 * Pairs a name with a two-argument suspend provider and a mutable isPolite flag; every constructor
 * chains down to the name-and-provider one, using AccessibilityDefaults.DEFAULT_MERGE_POLICY when
 * no provider is given.
 */
package unnamed;

public final class AccessibilityKey {
    public boolean isPolite;
    public final String name;
    public final SuspendFunction2 provider;

    public AccessibilityKey(String name, SuspendFunction2 provider) {
        this.name = name;
        this.provider = provider;
    }

    public AccessibilityKey(String name, boolean isPolite, SuspendFunction2 provider) {
        this(name, provider);
        this.isPolite = isPolite;
    }

    public AccessibilityKey(String name) {
        this(name, AccessibilityDefaults.DEFAULT_MERGE_POLICY);
    }

    /**
     * The flags value is ignored; this only sets isPolite to true on top of the default provider.
     */
    public AccessibilityKey(String name, int flags) {
        this(name);
        this.isPolite = true;
    }

    @Override
    public final String toString() {
        return "AccessibilityKey: " + this.name;
    }
}
