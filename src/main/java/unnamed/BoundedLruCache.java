/*
 * Caps a LinkedHashMap, held in map.target, at maxSize entries, with each entry counting as one
 * unit of size. get, put and remove each run under lock and keep size and the hit and miss
 * counters in step. put then calls trimToSize outside the lock. trimToSize drops entries from the
 * start of the map's iteration order, taking the lock again for each one, until size fits.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class BoundedLruCache {
    public final DelegatingHost map;
    public final LockHolder lock;
    public final int maxSize;
    public int hitCount;
    public int missCount;
    public int size;

    public BoundedLruCache(int maxSize) {
        this.maxSize = maxSize;

        if (maxSize <= 0) {
            CoroutineTask.throwIllegalArgument("maxSize <= 0");
            throw null;
        }
        map = new DelegatingHost((byte) 6);
        lock = new LockHolder((byte) 4);
    }

    public final Object get(Object key) {
        Object value;
        synchronized (lock) {
            value = (((LinkedHashMap)(this.map.target)).get(key));
            if (value == null) {
                missCount++;
            } else {
                hitCount++;
            }
        }
        return value;
    }

    public final  Object put(Object key, Object value) {
        Object obj;
        // Dereferences key and value so that a null argument throws NullPointerException before
        // the lock is taken or size changes.
        key.getClass();
        value.getClass();
        synchronized (lock) {
            // Size is raised first and lowered again when put returns an old value, so replacing a
            // key leaves size unchanged while a new key adds one.
            size++;
            obj = ((LinkedHashMap)(map.target)).put(key, value);
            if (obj != null) {
                size--;
            }
        }
        // Example: with maxSize 2 and keys a and b stored, putting c makes size 3, and trimToSize
        // then drops the first entry in iteration order, leaving size 2.
        trimToSize(maxSize);
        return obj;
    }

    public final  Object remove(Object key) {
        Object obj;
        synchronized (lock) {
            obj = ((LinkedHashMap)(map.target)).remove(key);
            if (obj != null) {
                size--;
            }
        }
        return obj;
    }

    // Evicts the eldest entries until the cache holds at most maxSize entries
    public final void trimToSize(int maxSize) {
        boolean continueLoop;
        do {
            synchronized (lock) {
                // A negative size, or a nonzero size over an empty map, means the counter has
                // drifted from the map, so it throws.
                if (size < 0 || (((LinkedHashMap)(map.target)).isEmpty() && size != 0)) {
                    throw new IllegalStateException("LruCache.sizeOf() is reporting inconsistent results!");
                }

                continueLoop = size > maxSize && !((LinkedHashMap)(map.target)).isEmpty();
                if (continueLoop) {
                    Set<Map.Entry<Object, Object>> entries = ((LinkedHashMap)(map.target)).entrySet();
                    entries.getClass();
                    Map.Entry entry = (Map.Entry) CollectionUtils.firstOrNull((Iterable)entries);
                    if (entry == null) {
                        return;
                    }
                    Object key = entry.getKey();
                    Object value = entry.getValue();
                    DelegatingHost delegatingHost = map;
                    key.getClass();
                    ((LinkedHashMap)(delegatingHost.target)).remove(key);
                    int size = this.size;
                    value.getClass();
                    this.size = size - 1;
                }
            }
        } while (continueLoop);
    }

    @Override
    public final  String toString() {
        int hitRatePercent;
        int hitCount;

        synchronized (lock) {
            hitCount = this.hitCount;
            int total = hitCount + missCount;
            // Integer percentage, truncated: 3 hits and 1 miss give 300 / 4 = 75, and no lookups
            // yet gives 0 instead of dividing by zero.
            hitRatePercent = total != 0 ? (hitCount * 100 / total) : 0;

            return "LruCache[maxSize=" + (int) maxSize + ",hits=" + hitCount + ",misses=" + missCount + ",hitRate=" + hitRatePercent + "%]";
        }
    }
}
