package unnamed;

import android.util.Log;

import com.android.volley.VolleyError;
import com.quanerix.syncthingandroid.model.Connections;

import java.util.function.Function;

/**
 * Small REST helpers chosen by kind: 19 maps cached connections to their total; 20 logs a failed
 * request.
 */
public final class RestLambda implements Function<Object, Object>, ErrorListener {

    public final byte kind;

    public RestLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object connections) {
        return ((Connections) connections).total;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.w("RestApi", "Request failed: " + error);
    }
}
