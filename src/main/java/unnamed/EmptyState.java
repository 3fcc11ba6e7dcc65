/*
 * Placeholder state that only reports whether it is active. It never has a current item and prints
 * as Empty{Active} or Empty{New}.
 */
package unnamed;

public final class EmptyState implements IncompleteState {
    public final boolean active;

    @Override
    public final boolean isActive() {
        return this.active;
    }

    public EmptyState(boolean active) {
        this.active = active;
    }

    @Override
    public final HandlerList getCurrentItem() {
        return null;
    }

    @Override
    public final String toString() {
        return StringHelpers.appendStringAndClose(new StringBuilder("Empty{"), this.active ? "Active" : "New", '}');
    }
}
