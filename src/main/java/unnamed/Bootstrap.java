/*
 * Builds a TLS socket factory that trusts the daemon's GUI certificate, for ApiHttpStack to
 * install on HTTPS connections. init reads the certificate file, puts that certificate alone in an
 * empty key store, and makes an SSLContext from the store's trust managers. The file and its
 * modification time are remembered, so a later call with the same unchanged file returns at once.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Sets up what the REST requests need once: the TLS trust in the daemon's GUI certificate
 * (https-cert.pem in the daemon's home), made again when the daemon got a new certificate.
 */
public final class Bootstrap {

    public static SSLSocketFactory socketFactory;
    private static File loadedCert;
    /**
     * Set together with loadedCert, and only after a full successful load, so a failed attempt is
     * tried again on the next init.
     */
    private static long certModified = -1;

    private Bootstrap() {
    }

    public static synchronized void init(Context context) {
        File certFile = ConfigFiles.getHttpsCertFile(context);
        if (certFile.equals(loadedCert) && certFile.lastModified() == certModified) {
            return;
        }
        // On any failure, the previous socketFactory stays in use; while it is still null,
        // ApiHttpStack keeps the platform's default factory.
        try (InputStream in = new FileInputStream(certFile)) {
            Certificate certificate = CertificateFactory.getInstance("X.509").generateCertificate(in);
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty store, so the daemon's certificate is the only
            // trust anchor.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("daemon", certificate);
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trust.getTrustManagers(), null);
            socketFactory = sslContext.getSocketFactory();
            loadedCert = certFile;
            certModified = certFile.lastModified();
        } catch (Exception e) {
            Log.w("Bootstrap", "init: Failed to load " + certFile, e);
        }
    }
}
