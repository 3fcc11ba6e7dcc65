package unnamed;

/** Hash steps of a value class over its fields. */
public final class HashUtil {

    private HashUtil() {
    }

    /** Adds the field's hash to the running hash, then multiplies by the factor. */
    public static int combineHash(int hash, int factor, Object field) {
        return (hash + field.hashCode()) * factor;
    }
}
