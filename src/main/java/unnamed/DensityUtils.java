package unnamed;

/** Small shared conversions. */
public final class DensityUtils {

    private DensityUtils() {
    }

    /**
     * The service state (1 init, 2 starting, 3 active, 4 disabled, 5 error) as the index of its
     * constant, from 0: so 2 is active and 3 is disabled.
     */
    public static int stateCode(int state) {
        return state - 1;
    }

    /** Appends the last field and the closing text of a toString, and returns the text. */
    public static String finish(StringBuilder builder, Object value, String end) {
        return builder.append(value).append(end).toString();
    }

    /** The key hash setter followed by the deferred step, as the certificate status card calls them. */
    public static void setKeyHashAndApply(int keyHash, ComposerImpl composer, NodeSetter setter, ComposerImpl applyComposer, NodeAction action) {
        Updaters.setKeyHash(composer, keyHash, setter);
    }
}
