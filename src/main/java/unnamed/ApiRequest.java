package unnamed;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

/**
 * Base for API calls. Every request is sent to the loopback host, and all requests share one queue
 * that is built on first use.
 */
public abstract class ApiRequest {

    // Shared by all requests, created on first use.
    public static RequestQueue requestQueue;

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
                              RestCallback listener, ErrorListener errorListener) {
        ApiHttpRequest r = new ApiHttpRequest(
                ApiRequest.this, method, uri.toString(),
                new CallbackAdapter(listener, (byte) 0),
                new UsageReportingCallback(errorListener, uri, (byte) 0), tag);
        r.setRetryPolicy(new DefaultRetryPolicy(5000, 5, 1f));
        synchronized (ApiRequest.class) {
            if (requestQueue == null) {
                // The shared queue outlives this request, so it is built from the application
                // context rather than the context of whichever request came first.
                Context appContext = context.getApplicationContext();
                requestQueue = new RequestQueue(
                        new DiskBasedCache(new CacheDirSupplier(appContext.getApplicationContext())),
                        new BasicNetwork(new ApiHttpStack(ApiRequest.this)));
                requestQueue.start();
            }
        }
        requestQueue.add(r);
    }

    /** The body a PUT or POST sends; none by default. */
    public byte[] body() {
        return null;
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
