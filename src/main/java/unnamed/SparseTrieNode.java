/*
 * Trie node keyed by character codes; insert creates missing children along the key's codes.
 */
package unnamed;

import android.util.SparseArray;

public final class SparseTrieNode {

    public final SparseArray children;

    public Key value;

    public SparseTrieNode(int initialCapacity) {
        this.children = new SparseArray(initialCapacity);
    }

    public final void insert(Key key, int index, int length) {
        final int currentChar = key.codeAt(index);
        final SparseArray children = this.children;
        SparseTrieNode head = (SparseTrieNode) children.get(currentChar);

        if (head == null) {
            head = new SparseTrieNode(1);
            children.put(key.codeAt(index), head);
        }
        // Example: with index 0 and length 2, nodes for the codes at 0, 1 and 2 are created and
        // the key lands on the third, so length is the last index read.
        if (length > index) {
            head.insert(key, index + 1, length);
        } else {
            head.value = key;
        }
    }
}
