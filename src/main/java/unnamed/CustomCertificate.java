/*
 * A stateless singleton CertificateOption: every instance equals every other and hashes to one
 * constant. Its serializer comes from a SerializerFactory wrapped in a lazy value, built on first
 * use.
 */
package unnamed;

@SerializableWith
public final class CustomCertificate implements CertificateOption {
    public static final CustomCertificate INSTANCE = new CustomCertificate();
    public static final LazyValue serializerDelegate;

    static {
        SerializerFactory factory = new SerializerFactory((byte) 18);
        serializerDelegate = CommonUtils.lazy(LazyMode.PUBLICATION, factory);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any CustomCertificate matches, since the type holds no state to compare.
        if (!(obj instanceof CustomCertificate)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 563091407;
    }

    public final ValueSerializer serializer() {
        return (ValueSerializer) serializerDelegate.getValue();
    }

    @Override
    public final String toString() {
        return "CustomCertificate";
    }
}
