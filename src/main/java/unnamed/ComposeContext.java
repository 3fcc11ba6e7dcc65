package unnamed;

/** The composer as the certificate screens take it; ComposeContextImpl is the one kind there is. */
public interface ComposeContext {
}
