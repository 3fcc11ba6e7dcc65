package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

/**
 * Asks the daemon's /rest/noauth/health (TaggedRunnable 16) until it answers, then runs
 * onAvailable; a failed request is repeated after a second until cancel().
 */
public final class HealthCheckTask extends ApiRequest {

    public static final long RETRY_MS = 1000L;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable onAvailable;
    public boolean cancelled;

    public HealthCheckTask(Context context, URL baseUrl, String apiKey, Runnable onAvailable) {
        super(context, baseUrl, "/rest/noauth/health", apiKey);
        this.onAvailable = onAvailable;
    }

    public void start() {
        handler.post(new TaggedRunnable(this, (byte) 16));
    }

    public void cancel() {
        cancelled = true;
        handler.removeCallbacksAndMessages(null);
    }
}
