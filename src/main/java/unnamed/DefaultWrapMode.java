/*
 * Singleton change operation declaring one int argument, no object arguments and code 2.
 */
package unnamed;

public final class DefaultWrapMode extends ChangeOperation {
    public static final DefaultWrapMode INSTANCE = new DefaultWrapMode(1, 0, 2);

    public DefaultWrapMode(int intArgs, int objectArgs, int code) {
        super(intArgs, objectArgs, code);
    }
}
