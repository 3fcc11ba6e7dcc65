/*
 * Holds the state of a walk over a SparseTrieNode tree: the current node, starting at root, the
 * last code point, the sequence length and a state byte that reset returns to 1.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class EmojiSegmenter {
    public SparseTrieNode first;
    public int codePoint;
    public int sequenceLength;
    public byte state = 1;
    public final SparseTrieNode root;
    public SparseTrieNode current;

    public EmojiSegmenter(SparseTrieNode root) {
        this.root = root;
        current = root;
    }

    public final void reset() {
        state = 1;
        current = root;
        sequenceLength = 0;
    }

    public final boolean isEmojiStyle() {
        MetadataItem item = current.data.getMetadataItem();
        // Emoji style is reported when field 6 of the current node's metadata is present (nonzero
        // offset) and holds a nonzero byte; otherwise the last code point decides.
        int offset = item.offset(6);
        if (offset != 0 && ((ByteBuffer) item.buffer).get(offset + item.position) != 0) {
            return true;
        }
        // 65039 is U+FE0F, the emoji variation selector
        return codePoint == 65039;
    }
}
