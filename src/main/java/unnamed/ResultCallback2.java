package unnamed;

/** Told whether an operation succeeded. */
public interface ResultCallback2 {
    void onResult(Boolean success);
}
