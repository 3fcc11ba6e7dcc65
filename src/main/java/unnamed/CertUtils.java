/*
 * Computes a certificate's SHA-256 fingerprint as lowercase hex.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;

/** Certificate helpers. */
public final class CertUtils {

    private CertUtils() {
    }

    /** The SHA-256 fingerprint, in hex, of the certificate in the PEM (or DER) bytes. */
    public static String fingerprint(byte[] certificate) {
        try {
            // The bytes are parsed and then encoded again, so the hash always covers the DER form,
            // whether the input was PEM or DER. Input that does not parse ends up as
            // IllegalArgumentException.
            byte[] der = CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(certificate)).getEncoded();
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(der)) {
                // %02x keeps a leading zero, so 0x0a gives "0a". Each byte gives two digits, so
                // the result is 64 characters long.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalArgumentException("Not a certificate", e);
        }
    }
}
