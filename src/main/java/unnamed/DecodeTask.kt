package unnamed

import kotlinx.coroutines.CoroutineScope
import java.security.KeyFactory
import java.security.PrivateKey
import java.security.Signature
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Base64
import kotlin.coroutines.Continuation

/**
 * A certificate and its private key, decoded (SuspendTask kind 8), with the PEM bytes they came
 * from; valid when the key signs what the certificate's public key verifies.
 */
class CertificateValidation(
    @JvmField val certificate: X509Certificate, @JvmField val privateKey: PrivateKey,
    @JvmField val certificateBytes: ByteArray, @JvmField val keyBytes: ByteArray,
) {
    @JvmField val valid: Boolean = try {
        val algorithm = "SHA256with" + if (privateKey.algorithm == "EC") "ECDSA" else privateKey.algorithm
        val data = certificate.encoded
        val signature = Signature.getInstance(algorithm).run { initSign(privateKey); update(data); sign() }
        Signature.getInstance(algorithm).run { initVerify(certificate.publicKey); update(data); verify(signature) }
    } catch (e: Exception) {
        false
    }
}

typealias PairResult = CertificateValidation

/**
 * Decodes PEM certificate and PKCS#8 key bytes; null when either does not decode. A key of
 * another algorithm than the certificate's decodes as its own, and the check then fails.
 */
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
        val privateKey = listOf(cert.publicKey.algorithm, "RSA", "EC").firstNotNullOf { algorithm ->
            runCatching { KeyFactory.getInstance(algorithm).generatePrivate(PKCS8EncodedKeySpec(der)) }.getOrNull()
        }
        CertificateValidation(cert, privateKey, certificate, key)
    } catch (e: Exception) {
        null
    }
}
