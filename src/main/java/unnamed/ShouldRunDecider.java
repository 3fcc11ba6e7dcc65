package unnamed;

/** Decides again whether the daemon should run. */
public interface ShouldRunDecider {
    void decide();
}
