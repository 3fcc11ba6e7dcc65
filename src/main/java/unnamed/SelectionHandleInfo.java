/*
 * Immutable value describing a selection handle: its type, packed position, anchor and visibility.
 * Equality, hash and text are all built from those four fields.
 */
package unnamed;

public final class SelectionHandleInfo {

    public final HandleType handle;

    public final long position;

    public final Anchor anchor;

    public final boolean visible;

    public SelectionHandleInfo(final HandleType handleType, final long position, final Anchor anchor,
                               final boolean visible) {
        this.handle = handleType;
        this.position = position;
        this.anchor = anchor;
        this.visible = visible;
    }

    @Override
    public final boolean equals(final Object object) {
        if (this != object) {
            if (object instanceof SelectionHandleInfo) {
                final SelectionHandleInfo selectionHandleInfo =
                    (SelectionHandleInfo) object;
                // Handle and anchor compare by identity and the position through
                // OffsetUtils.equal; all four fields must agree.
                if (this.handle == selectionHandleInfo.handle && OffsetUtils.equal(this.position,
                    selectionHandleInfo.position) && this.anchor == selectionHandleInfo.anchor &&
                    this.visible == selectionHandleInfo.visible) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // The hash folds the fields in order with multiplier 31; visible adds 1231 for true and
        // 1237 for false, the same values Boolean.hashCode uses.
        int hash = (this.handle.hashCode() * 31 +
            HashUtils.hashLong(this.position)) * 31;
        return (hash + this.anchor.hashCode()) * 31 + (this.visible ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        // The position is rendered through OffsetUtils.toText rather than as its raw long.
        return "SelectionHandleInfo(handle=" + this.handle +
            ", position=" + OffsetUtils.toText(this.position) + ", anchor=" +
            this.anchor + ", visible=" + this.visible + ')';
    }
}
