package unnamed;

public final class SentinelNamedAttribute extends NamedAttribute {
    /**
     * Single shared instance with a null name and byte 2.
     */
    public static final SentinelNamedAttribute SENTINEL = new SentinelNamedAttribute(null, (byte) 2);

    public SentinelNamedAttribute(String str, byte b) {
        super(str, b);
    }
}
