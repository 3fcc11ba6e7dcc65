package unnamed

import kotlinx.coroutines.CoroutineScope
import java.security.KeyFactory
import java.security.PrivateKey
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Base64
import kotlin.coroutines.Continuation

/** A certificate and its private key, decoded (SuspendTask kind 8). */
class PairResult(val certificate: X509Certificate, val privateKey: PrivateKey)

/** Decodes PEM certificate and PKCS#8 key bytes; null when either does not decode. */
class DecodeTask(
    private val certificate: ByteArray,
    private val key: ByteArray,
    completion: Continuation<*>?,
    kind: Byte,
) : suspend (CoroutineScope) -> PairResult? {
    override suspend fun invoke(p1: CoroutineScope): PairResult? = try {
        val cert = CertificateFactory.getInstance("X.509")
            .generateCertificate(certificate.inputStream()) as X509Certificate
        val der = Base64.getMimeDecoder().decode(String(key).replace(Regex("-----[A-Z ]+-----"), ""))
        PairResult(cert, KeyFactory.getInstance(cert.publicKey.algorithm).generatePrivate(PKCS8EncodedKeySpec(der)))
    } catch (e: Exception) {
        null
    }
}
