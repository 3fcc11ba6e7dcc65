/*
 * ValueBase holding a long timestamp and an enabled flag, both fixed at construction.
 */
package unnamed;

public final class SizedValue extends ValueBase {

    public final long timestamp;

    public final boolean enabled;

    public SizedValue(long timestamp,
                 boolean enabled) {
        this.timestamp = timestamp;
        this.enabled = enabled;
    }
}
