package unnamed;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base for API calls. Every request is sent to the loopback host, and all requests share one queue
 * that is built on first use.
 */
public abstract class ApiRequest {

    // Shared by all requests, created on first use.
    public static ApiRequestQueue requestQueue;

    public final Context context;

    public final URL baseUrl;
    public final String path;
    public final String tag;

    public ApiRequest(Context context, URL baseUrl, String path, String tag) {
        this.context = context;
        // The rewrite happens once here, so every URI built by buildUri points at 127.0.0.1.
        this.baseUrl = forceLoopbackHost(baseUrl);
        this.path = path;
        this.tag = tag;
        Bootstrap.init(context);
    }

    /**
     * Replaces the base path with path and appends params in the map's iteration order. A query
     * already on the base URL is kept. An empty map adds nothing.
     */
    public final Uri buildUri(Map<String, String> params) {
        Uri.Builder uri = Uri.parse(baseUrl.toString()).buildUpon()
                .path(path);
        for (Map.Entry<String, String> p : params.entrySet())
            uri.appendQueryParameter(p.getKey(), p.getValue());
        return uri.build();
    }

    public final void enqueue(int method, Uri uri, String tag,
                              ResultListener listener, ErrorListener errorListener) {
        ApiHttpRequest r = new ApiHttpRequest(
                ApiRequest.this, method, uri.toString(),
                new CallbackAdapter(listener, (byte) 0),
                new UsageReportingCallback(errorListener, uri, (byte) 0), tag);
        r.retryPolicy = new RequestRetryPolicy(5000, 5);
        if (requestQueue == null) {
            // The shared queue outlives this request, so it is built from the application context
            // rather than the context of whichever request came first.
            Context appContext = context.getApplicationContext();
            ApiHttpStack stack = new ApiHttpStack(new ApiHttpStack(ApiRequest.this));
            ApiRequestQueue queue = new ApiRequestQueue(
                    new DiskResponseCache(new CacheDirSupplier(appContext.getApplicationContext())),
                    stack);
            // Stop any dispatchers that are still running before starting new ones.
            CacheDispatcherThread running = (CacheDispatcherThread) queue.cacheDispatcher;
            if (running != null) {
                running.quit = true;
                running.interrupt();
            }
            for (NetworkDispatcherThread dispatcher : (NetworkDispatcherThread[]) queue.dispatchers) {
                if (dispatcher != null) {
                    dispatcher.quit = true;
                    dispatcher.interrupt();
                }
            }
            CacheDispatcherThread cacheDispatcher = new CacheDispatcherThread(
                    (PriorityBlockingQueue) queue.cacheQueue,
                    (PriorityBlockingQueue) queue.networkQueue,
                    (DiskResponseCache) queue.cache,
                    (ResponseDeliverer) queue.delivery);
            queue.cacheDispatcher = cacheDispatcher;
            cacheDispatcher.start();
            // The length of the dispatchers array sets how many network threads run, one per slot.
            for (int i = 0; i < ((NetworkDispatcherThread[]) queue.dispatchers).length; i++) {
                NetworkDispatcherThread dispatcher = new NetworkDispatcherThread(
                        (PriorityBlockingQueue) queue.networkQueue,
                        (ApiHttpStack) queue.network,
                        (DiskResponseCache) queue.cache,
                        (ResponseDeliverer) queue.delivery);
                ((NetworkDispatcherThread[]) queue.dispatchers)[i] = dispatcher;
                dispatcher.start();
            }
            // Published only after every dispatcher thread has started, so later calls find the
            // queue running.
            requestQueue = queue;
        }
        r.requestQueue = requestQueue;
        // activeRequests is a plain HashSet, so every access must lock the set itself.
        synchronized ((HashSet) requestQueue.activeRequests) {
            ((HashSet) requestQueue.activeRequests).add(r);
        }
        // incrementAndGet gives each request a distinct, increasing number, even when several
        // threads enqueue at once.
        r.sequence = ((AtomicInteger) requestQueue.sequenceNumber).incrementAndGet();
        // The request is already in activeRequests when it reaches the cache queue, where the
        // dispatchers can pick it up.
        r.addMarker("add-to-queue");
        requestQueue.flushPending();
        ((PriorityBlockingQueue) requestQueue.cacheQueue).add(r);
    }

    /**
     * Force loopback host for the given base URL.
     *
     * @param in The base URL.
     * @return A {@code URL} with host forced to {@code 127.0.0.1} and port 8384 if {@code in}
     * has none, or {@code in} itself if it could not be rewritten.
     */
    private URL forceLoopbackHost(URL in) {
        try {
            int port = (in.getPort() != -1) ? in.getPort() : 8384;
            return new URL(in.getProtocol(), "127.0.0.1", port, in.getFile());
        } catch (MalformedURLException e) {
            Log.w("ApiRequest", "forceLoopbackHost: Failed to rewrite host, using original URL", e);
            return in;
        }
    }
}
