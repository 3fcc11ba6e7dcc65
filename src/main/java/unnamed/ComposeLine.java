package unnamed;

/** The composer calls of the settings text lambdas. */
public interface ComposeLine {
    boolean shouldCompose(int flags, boolean parametersChanged);

    /** Skips the rest of the group, when nothing changed. */
    void endRestart();
}
