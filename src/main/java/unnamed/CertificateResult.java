package unnamed;

/** How applying a custom Web GUI certificate ended. */
public enum CertificateResult {
    SUCCESS,
    FAILED_CERT_REJECTED
}
