package unnamed;

/** Told the body of a REST reply. */
public interface RestCallback {
    void handleResult(String result);
}
