/*
 * Turns config.xml node text into booleans and integers, using the caller's default for a null
 * node or an integer that does not parse.
 */
package unnamed;

import org.w3c.dom.Node;

/** Reads config.xml values, keeping the default when the node is missing. */
public final class ValueUtils {

    private ValueUtils() {
    }

    public static boolean readBoolean(boolean defaultValue, Node node) {
        // Any trimmed text other than "true", in any case, gives false rather than the default.
        return node == null ? defaultValue : Boolean.parseBoolean(node.getTextContent().trim());
    }

    public static int readInteger(int defaultValue, Node node) {
        if (node == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(node.getTextContent().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
