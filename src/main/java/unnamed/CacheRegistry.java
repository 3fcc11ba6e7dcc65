/*
 * Exposes INITIAL_SIZE, a constant set to zero when the class is first initialized.
 */
package unnamed;

import java.util.WeakHashMap;

public abstract class CacheRegistry {

    public static final int INITIAL_SIZE;

    static {
        INITIAL_SIZE = 0;
        new WeakHashMap<>();
    }
}
