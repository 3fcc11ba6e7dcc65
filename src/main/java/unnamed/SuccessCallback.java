package unnamed;

/** Told whether an operation succeeded. */
public interface SuccessCallback {
    void onResult(Boolean success);
}
