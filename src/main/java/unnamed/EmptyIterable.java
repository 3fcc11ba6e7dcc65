/*
 * Shared empty sequence whose iterator is always the single no-elements iterator instance.
 */
package unnamed;

import java.util.Iterator;

public final class EmptyIterable implements ItemSequence {
    public static final EmptyIterable EMPTY = new EmptyIterable();

    @Override
    public final Iterator iterator() {
        return NoElementsIterator.INSTANCE;
    }
}
