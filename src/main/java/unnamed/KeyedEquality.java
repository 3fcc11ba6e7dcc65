package unnamed;

/**
 * Exposes a key, a value, and a test of whether two given objects are equivalent.
 */
public interface KeyedEquality {
    Object getKey();

    boolean equivalent(Object first, Object second);

    Object getValue();
}
