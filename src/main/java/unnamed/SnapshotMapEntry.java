/*
 * Entry of a snapshot hash map returned during iteration, whose setValue writes through to the
 * backing storage. Writing can change the storage, so the entry then updates the map iterator to
 * keep it usable. The old value is returned in every case.
 */
package unnamed;

public final class SnapshotMapEntry extends MapEntryBase implements MutableEntry {
    public final StateMapHolder stateMap;
    public Object value;

    public SnapshotMapEntry(StateMapHolder stateMapHolder, Object key, Object obj) {
        super(key, obj, (byte) 0);
        this.stateMap = stateMapHolder;
        this.value = obj;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final Object setValue(Object obj) {
        boolean z;
        Object value = this.value;
        // The local field changes even when the key is no longer in storage.
        this.value = obj;
        SnapshotHashMap snapshotHashMap = (SnapshotHashMap) this.stateMap.baseIterator;
        MapStorage mapStorage = snapshotHashMap.storage;
        Object obj2 = this.key;
        // If another operation removed the key, nothing is written back to storage.
        if (!mapStorage.containsKey(obj2)) {
            return value;
        }
        // True while the iterator has more elements.
        z = snapshotHashMap.hasNext;
        if (z) {
            if (!z) {
                ErrorHandler.fail();
                return null;
            }
            // the write may restructure the map, so the iterator's path is rebuilt from the current key
            Segment segment = snapshotHashMap.path[snapshotHashMap.pathIndex];
            Object obj3 = segment.keys[segment.index];
            mapStorage.put(obj2, obj);
            snapshotHashMap.resetPath(obj3 != null ? obj3.hashCode() : 0, mapStorage.root, obj3, 0);
        } else {
            mapStorage.put(obj2, obj);
        }
        // Matching the stored mod count to the new one keeps this write from being seen as a
        // concurrent change on the next step.
        snapshotHashMap.expectedModCount = mapStorage.modCount;
        return value;
    }
}
