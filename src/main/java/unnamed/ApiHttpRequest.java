package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Map;

/** One REST request: sends the API key, and hands the reply body as text to its listener. */
public final class ApiHttpRequest extends Request<String> {

    public final ApiRequest request;
    public final ResultListener listener;
    public final String apiKey;

    public ApiHttpRequest(ApiRequest request, int method, String url, ResultListener listener,
                          Response.ErrorListener errorListener, String apiKey) {
        super(method, url, errorListener);
        this.request = request;
        this.listener = listener;
        this.apiKey = apiKey;
        setShouldCache(false);
    }

    @Override
    public Map<String, String> getHeaders() {
        return Collections.singletonMap("X-API-Key", apiKey);
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        return request.body();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // Without a charset in the reply, Volley's default ISO-8859-1 keeps every byte as one char.
        String body = new String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers)));
        return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResult(response);
    }
}
