package unnamed;

import androidx.compose.runtime.State;

/**
 * Holds one value fixed at construction; null is accepted unchecked.
 */
public abstract class ValueHolder {
    public final Object value;
    /** The value as the state that the text lambdas (TextLambda) show. */
    public final State state;

    public ValueHolder(Object value) {
        this.value = value;
        this.state = (State) value;
    }
}
