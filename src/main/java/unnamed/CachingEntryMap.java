package unnamed;

import java.util.HashMap;

public final class CachingEntryMap extends LinkedEntryMap {
    /**
     * getEntry reads this map first, then the superclass; remove clears it after the superclass
     * removal.
     */
    public final HashMap cache = new HashMap<>();

    @Override
    public final MapEntry getEntry(Object key) {
        MapEntry entry = (MapEntry) this.cache.get(key);
        return entry != null ? entry : super.getEntry(key);
    }

    @Override
    public final Object remove(Object key) {
        Object removed = super.remove(key);
        this.cache.remove(key);
        return removed;
    }
}
