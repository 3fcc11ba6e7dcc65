package unnamed;

/** The composer as the settings text lambdas take it. */
public interface ComposeScope {
}
