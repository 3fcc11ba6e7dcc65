/*
 * Keeps entries in insertion order and clears them all at once: clearAll calls clear() on each
 * value, then empties the map.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashMap;

public final class DisposableRegistry {
    public final LinkedHashMap entries = new LinkedHashMap();

    public final void clearAll() {
        for (BaseMap compositionScopedJob : (Collection<BaseMap>) this.entries.values()) {
            compositionScopedJob.clear();
        }
        this.entries.clear();
    }
}
