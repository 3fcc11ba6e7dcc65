package unnamed;

/** Carries a worker's result to the main thread; null when there is none. */
public final class ResultHolder {
    public Object value;
}
