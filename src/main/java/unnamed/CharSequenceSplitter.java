/*
 * Stores an input sequence, a limit and a delimiter function as a lazy sequence; no work happens
 * until iterator is called, and each call returns a new MatchIterator that reads these fields.
 */
package unnamed;

import java.util.Iterator;

public final class CharSequenceSplitter implements LazySequence {
    public final ComposeFunction delimiter;
    public final CharSequence input;
    public final int limit;

    public CharSequenceSplitter(CharSequence input, int limit, ComposeFunction delimiter) {
        this.input = input;
        this.limit = limit;
        this.delimiter = delimiter;
    }

    @Override
    public final Iterator iterator() {
        return new MatchIterator(this);
    }
}
