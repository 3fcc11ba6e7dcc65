/*
 * Builds an API request and queues it from the constructor itself, so creating one sends it. The
 * GET form hands params to buildUri and sends no body; the other form sends the JSON string as
 * UTF-8 bytes through body().
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

/** A REST request, sent when it is made: a GET with query params, or a PUT/POST with a JSON body. */
public final class RestRequest extends ApiRequest {

    private final byte[] body;

    public RestRequest(Context context, URL baseUrl, String path, String apiKey, Map<String, String> params,
                       RestCallback listener, ErrorListener errorListener) {
        super(context, baseUrl, path, apiKey);
        this.body = null;
        // A null params map is sent as an empty one.
        enqueue(Request.Method.GET, buildUri(params == null ? Collections.emptyMap() : params), apiKey, listener, errorListener);
    }

    public RestRequest(Context context, URL baseUrl, String path, String apiKey, String method, String json,
                       RestCallback listener, ErrorListener errorListener) {
        super(context, baseUrl, path, apiKey);
        // A null json leaves the body null; body is set before enqueue so body() already returns
        // it once the request is queued.
        this.body = json == null ? null : json.getBytes(StandardCharsets.UTF_8);
        // Any method other than exactly "PUT", null included, is sent as POST.
        enqueue("PUT".equals(method) ? Request.Method.PUT : Request.Method.POST,
                buildUri(Collections.emptyMap()), apiKey, listener, errorListener);
    }

    @Override
    public byte[] body() {
        return body;
    }
}
