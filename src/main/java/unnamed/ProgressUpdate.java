package unnamed;

/** Hands a download's progress (kind 1, in percent) to its listener on the main thread. */
public final class ProgressUpdate implements Runnable {

    public final ProgressListener listener;
    public final int value;
    public final byte kind;

    public ProgressUpdate(ProgressListener listener, int value, byte kind) {
        this.listener = listener;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onProgress(value);
        }
    }
}
