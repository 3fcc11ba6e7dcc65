package unnamed;

/**
 * Holds one value fixed at construction; null is accepted unchecked.
 */
public abstract class ValueHolder {
    public final Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }
}
