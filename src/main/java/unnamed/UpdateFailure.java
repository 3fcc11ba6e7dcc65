package unnamed;

import android.util.Log;

/** Tells the file handler that the download was rejected: kind 0 sha256 mismatch, 1 wrong versionCode. */
public final class UpdateFailure implements Runnable {

    public final FileHandler handler;
    public final byte kind;

    public UpdateFailure(FileHandler handler, byte kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void run() {
        Log.w("UpdateDownloadTask", kind == 0 ? "The update's sha256 does not match" : "The update's versionCode does not match");
        handler.handle(null);
    }
}
