package unnamed;

import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * The REST queue's HTTP stack: trusts the daemon's own GUI certificate, which names no host, on
 * the loopback address the requests go to.
 */
public final class ApiHttpStack extends HurlStack {

    public final ApiRequest request;

    public ApiHttpStack(ApiRequest request) {
        this.request = request;
    }

    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
        HttpURLConnection connection = super.createConnection(url);
        if (connection instanceof HttpsURLConnection) {
            if (Bootstrap.socketFactory != null) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(Bootstrap.socketFactory);
            }
            ((HttpsURLConnection) connection).setHostnameVerifier(new AllowAllHostnameVerifier((byte) 0));
        }
        return connection;
    }
}
