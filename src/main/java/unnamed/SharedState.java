/*
 * Holds a DelegatingHost built with 5, a second field that refers to the same instance, a listener
 * and a ready flag.
 */
package unnamed;

public final class SharedState {
    public final DelegatingHost buffer = new DelegatingHost((byte) 5);
    public final DelegatingHost bufferAlias;
    public Listener listener;
    public boolean ready;

    public SharedState() {
        this.bufferAlias = buffer;
    }
}
