/*
 * Single shared empty content value, reached through Instance.
 */
package unnamed;

public final class EmptyContent extends BaseContent {
    public static final EmptyContent Instance = new EmptyContent();
}
