/*
 * Lazily splits the wrapped character sequence into ranges between delimiter matches. The state
 * field caches one step of lookahead: -1 means not yet computed, 1 means nextRange is ready and 0
 * means finished. hasNext and next call computeNext only when the state is -1, and next resets it
 * to -1 after handing out a range. A negative nextStart marks that the final range has already
 * been produced.
 */
package unnamed;

import java.util.Iterator;

public final class MatchIterator implements Iterator, MatchResultIterable {
    public final CharSequenceSplitter input;
    public int matchCount;
    public int nextStart;
    public c01 nextRange;
    public int position;
    public int state = -1;

    public MatchIterator(CharSequenceSplitter matcher) {
        this.input = matcher;
        // The search start and the current range start both begin at the index u80.p derives from
        // 0, 0 and the length.
        this.nextStart = this.position = u80.p(0, 0, matcher.input.length());
    }

    public final void computeNext() {
        CharSequence sequence = this.input.input;
        if (this.nextStart < 0) {
            this.state = 0;
            this.nextRange = null;
            return;
        }
        int limit = this.input.limit;
        // Once the limit is reached, or the search has run past the end, the rest of the sequence
        // becomes the last range. With limit 2, for example, the first call counts 1 and searches,
        // while the second counts 2 and emits the remainder.
        if (limit > 0 && ++this.matchCount >= limit || this.nextStart > sequence.length()) {
            this.nextRange = new c01(this.position, sequence.length() - 1, 1);
            this.nextStart = -1;
        } else {
            iu1 matchResult = (iu1) this.input.delimiter.invoke(sequence, Integer.valueOf(this.nextStart));
            if (matchResult == null) {
                this.nextRange = new c01(this.position, sequence.length() - 1, 1);
                this.nextStart = -1;
            } else {
                // e is the match start and f its length. With position 0 and a match at 3 of
                // length 2, the range runs from 0 up to 3, and the next range starts at 5.
                int intValue = ((Number) matchResult.e).intValue();
                int intValue2 = ((Number) matchResult.f).intValue();
                this.nextRange = u80.i0(this.position, intValue);
                this.position = intValue + intValue2;
                // An empty delimiter match must still advance the search.
                this.nextStart = this.position + (intValue2 == 0 ? 1 : 0);
            }
        }
        this.state = 1;
    }

    @Override
    public final boolean hasNext() {
        if (this.state == -1) {
            computeNext();
        }
        return this.state == 1;
    }

    @Override
    public final Object next() {
        if (this.state == -1) {
            computeNext();
        }
        if (this.state != 0) {
            c01 intRange = this.nextRange;
            intRange.getClass();
            this.nextRange = null;
            this.state = -1;
            return intRange;
        }
        // With no range left, ErrorHandler.q is called, and the null return comes after that call.
        ErrorHandler.q();
        return null;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
