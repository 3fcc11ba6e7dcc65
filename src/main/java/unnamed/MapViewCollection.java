/*
 * Set view backed by an ArrayMap. Judging by how contains and remove match, mode 0 presents the
 * map's entries and any other mode its keys. Size, emptiness and clear pass straight to the map,
 * and iteration uses a MapIterator built for the matching mode. add and addAll never succeed: they
 * throw UnsupportedOperationException for non-null input. Removals that may change the map call
 * ensureMutable on it first.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class MapViewCollection
    extends CountingSet {

    public final byte mode;
    public final ArrayMap map;

    public MapViewCollection(ArrayMap map,
                             byte mode) {
        this.mode = mode;
        this.map = map;
    }

    @Override
    public final int computeSize() {
        switch (this.mode) {
            case 0:
                return this.map.size;
            default:
            return this.map.size;
        }
    }

    @Override
    public final boolean add(final Object object) {
        switch (this.mode) {
            case 0:
                final Map.Entry map$Entry = (Map.Entry) object;
                // getClass turns a null argument into a NullPointerException before the
                // unsupported-operation throw.
                map$Entry.getClass();
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final boolean addAll(Collection collection) {
        final byte mode = this.mode;
        collection.getClass();
        switch (mode) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void clear() {
        switch (this.mode) {
            case 0:
                this.map.clear();
                return;
            default:
                this.map.clear();
        }
    }

    @Override
    public final boolean contains(final Object object) {
        switch (this.mode) {
            case 0: {
                boolean found = false;
                // An entry matches only if its key is present and the stored value equals its
                // value by ObjectUtils.areEqual; objects that are not entries never match.
                if (object instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) object;
                    int index = this.map.indexOf(entry.getKey());
                    if (index >= 0) {
                        Object[] values = this.map.valuesArray;
                        found = ObjectUtils.areEqual(values[index], entry.getValue());
                    }
                }
                return found;
            }
            default:
                // Key mode delegates membership to containsKey.
                return this.map.containsKey(object);
        }
    }

    @Override
    public boolean containsAll(Collection collection) {
        final ArrayMap map = this.map;
        switch (this.mode) {
            case 0:
                collection.getClass();
                // Entry mode hands the whole collection to the map's containsAll; key mode uses
                // the base class containsAll.
                return map.containsAll(collection);
            default:
                return super.containsAll(collection);
        }
    }

    @Override
    public final boolean isEmpty() {
        switch (this.mode) {
            case 0:
                return this.map.isEmpty();
            default:
                return this.map.isEmpty();
        }
    }

    @Override
    public final Iterator iterator() {
        switch (this.mode) {
            case 0:
                // Entry mode builds the MapIterator with byte 0 and other modes with byte 1.
                return new MapIterator(this.map, (byte) 0);
            default:
                return new MapIterator(this.map, (byte) 1);
        }
    }

    @Override
    public final boolean remove(final Object object) {
        switch (this.mode) {
            case 0:
                if (object instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) object;
                    // ensureMutable runs before the lookup, so it happens even when nothing ends
                    // up removed.
                    this.map.ensureMutable();
                    int index = this.map.indexOf(entry.getKey());
                    if (index >= 0) {
                        Object[] values = this.map.valuesArray;
                        // Removes only when key and value both match; a matching key with a
                        // different value leaves the map unchanged and returns false.
                        if (ObjectUtils.areEqual(values[index], entry.getValue())) {
                            this.map.removeAt(index);
                            return true;
                        }
                    }
                }
                return false;
            default:
                // Key mode removes the slot indexOf finds for the key, returning false when the
                // key is absent.
                this.map.ensureMutable();
                int index = this.map.indexOf(object);
                if (index < 0)
                    return false;
                else
                    this.map.removeAt(index);
                return true;
        }
    }

    @Override
    public final boolean removeAll(final Collection collection) {
        final byte mode = this.mode;
        collection.getClass();
        switch (mode) {
            case 0:
                this.map.ensureMutable();
                // The map is made mutable before delegating to the base removeAll; retainAll below
                // follows the same order.
                return super.removeAll(collection);
            default:
                this.map.ensureMutable();
                return super.removeAll(collection);
        }
    }

    @Override
    public final boolean retainAll(final Collection collection) {
        final byte mode = this.mode;
        collection.getClass();
        switch (mode) {
            case 0:
                this.map.ensureMutable();
                return super.retainAll(collection);
            default:
                this.map.ensureMutable();
                return super.retainAll(collection);
        }
    }
}
