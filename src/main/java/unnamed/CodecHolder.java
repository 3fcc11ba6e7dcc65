/*
 * Keeps a CodecSource and exposes one shared static TypedHolder, built once at class load from a
 * SaverLambdas and a RestorerLambdas.
 */
package unnamed;

public final class CodecHolder {
    public static final TypedHolder codec;
    public final CodecSource source;

    static {
        SaverLambdas method = new SaverLambdas((byte) 25);
        RestorerLambdas method2 = new RestorerLambdas((byte) 3);
        codec = new TypedHolder(method, method2, (byte) 14);
    }

    public CodecHolder(CodecSource origin) {
        this.source = origin;
    }

}
