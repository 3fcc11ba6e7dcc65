package unnamed;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * Accepts any host name: the daemon's GUI certificate names no host, and its callers only talk
 * to the loopback address (kind 0 the REST queue, kind 1 the widget).
 */
public final class AllowAllHostnameVerifier implements HostnameVerifier {

    public AllowAllHostnameVerifier(byte kind) {
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return true;
    }
}
