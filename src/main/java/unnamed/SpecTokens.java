/*
 * Holds two token specs, named small and large, built at class load from two SpecBuilder variants.
 */
package unnamed;

public abstract class SpecTokens {
    public static final TokenSpec SmallSpec;
    public static final TokenSpec LargeSpec;

    static {
        SpecBuilder small = new SpecBuilder((byte) 3);
        SmallSpec = new TokenSpec(small, (byte) 1);
        SpecBuilder large = new SpecBuilder((byte) 4);
        LargeSpec = new TokenSpec(large, (byte) 1);
    }
}
