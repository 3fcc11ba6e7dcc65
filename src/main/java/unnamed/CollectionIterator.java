/*
 * One Iterator over three kinds of source picked by kind: keys (0) or values (1) of an IndexedMap,
 * or elements (2) of a SmallArraySet. It takes the source size at construction and walks positions
 * up to it. remove deletes the element last returned through the source's removeAt, then steps
 * index and size back by one; next must precede each remove.
 */
package unnamed;

import java.util.Iterator;

public final class CollectionIterator implements Iterator, MatchResultIterable {
    public int index;
    public boolean canRemove;
    public int size;
    public byte kind;
    public Object source;

    public CollectionIterator(IndexedMap map, byte kind) {
        this(map.size);
        this.kind = kind;
        // Both branches store the map; kind alone decides whether next reads keys or values.
        switch (kind) {
            case 1:
                this.source = map;
                break;
            default:
                this.source = map;
                break;
        }
    }

    @Override
    public final boolean hasNext() {
        // size is the count taken at construction, lowered only by remove.
        return this.index < this.size;
    }

    @Override
    public final Object next() {
        Object obj;
        if (hasNext()) {
            int position = this.index;
            byte kind = this.kind;
            Object source = this.source;
            switch (kind) {
                case 0:
                    obj = ((IndexedMap) source).keyAt(position);
                    break;
                case 1:
                    obj = ((IndexedMap) source).valueAt(position);
                    break;
                default:
                    obj = ((SmallArraySet) source).elements[position];
                    break;
            }
            this.index++;
            // Allows exactly one remove per call to next.
            this.canRemove = true;
            return obj;
        }
        ErrorHandler.throwNoSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        if (this.canRemove) {
            // Example: after next returned position 2, index is 3; remove deletes position 2 and
            // sets index back to 2, so the next call reads position 2 again.
            int position = this.index - 1;
            this.index = position;
            byte kind = this.kind;
            Object source = this.source;
            switch (kind) {
                case 0:
                    ((IndexedMap) source).removeAt(position);
                    break;
                case 1:
                    ((IndexedMap) source).removeAt(position);
                    break;
                default:
                    ((SmallArraySet) source).removeAt(position);
                    break;
            }
            // Keeps the end bound in step with the source, which now holds one entry fewer.
            this.size--;
            // A second remove without a next in between goes to throwIllegalState.
            this.canRemove = false;
            return;
        }
        ErrorHandler.throwIllegalState("Call next() before removing an element.");
    }

    public CollectionIterator(SmallArraySet set) {
        this(set.size);
        this.kind = (byte) 2;
        this.source = set;
    }

    /**
     * index and kind start at 0; the map constructor then sets kind.
     */
    public CollectionIterator(int size) {
        this.size = size;
    }
}
