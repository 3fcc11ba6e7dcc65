package unnamed;

import com.android.volley.VolleyError;

/** The health check's reply: an answer ends it, a failure asks again after RETRY_MS. */
public final class HealthCheckListener implements RestCallback, ErrorListener {

    public final HealthCheckTask task;

    public HealthCheckListener(HealthCheckTask task) {
        this.task = task;
    }

    @Override
    public void handleResult(String result) {
        if (!task.cancelled) {
            task.onAvailable.run();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (!task.cancelled) {
            task.handler.postDelayed(new TaggedRunnable(task, (byte) 16), HealthCheckTask.RETRY_MS);
        }
    }
}
