package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * The certificate screen's pending apply, handed to SyncthingService.applyKeys: told the
 * CertificateResult and the error, if any.
 */
public interface KeyBundle extends Function2<Object, Object, Object> {
}
