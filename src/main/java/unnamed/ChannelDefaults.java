/*
 * Reads the default channel buffer size from a system property, with a default of 64 and a range
 * of 1 to 2147483646.
 */
package unnamed;

public final class ChannelDefaults {
    public static final ChannelDefaults Instance = new ChannelDefaults();

    public static final int DEFAULT_BUFFER_SIZE = (int) SystemProperties.getLongProperty("kotlinx.coroutines.channels.defaultBuffer", 64, 1, 2147483646);
}
