package unnamed;

import com.android.volley.Response;

/** Told why a REST request failed. */
public interface ErrorListener extends Response.ErrorListener {
}
