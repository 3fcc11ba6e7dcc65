package unnamed;

/** Told the download's progress in percent. */
public interface ProgressListener {
    void onProgress(int percent);
}
