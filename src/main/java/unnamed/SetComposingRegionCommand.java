/*
 * Edit command that marks a composing region in an EditBuffer. Equality and hash depend only on
 * start and end, so two commands for the same range compare equal.
 */
package unnamed;

public final class SetComposingRegionCommand implements EditCommand {
    public final int start;
    public final int end;

    public SetComposingRegionCommand(int startIndex, int endIndex) {
        this.start = startIndex;
        this.end = endIndex;
    }

    @Override
    public final void applyTo(EditBuffer buffer) {
        TypefaceHolder bufferedChars = buffer.text;
        // Any existing composition is cleared first, so a command whose clamped range is empty
        // leaves no composing region.
        if (buffer.compositionStart != -1) {
            buffer.compositionStart = -1;
            buffer.compositionEnd = -1;
        }
        // Both ends are clamped into 0..length and swapped if reversed. For example, with text of
        // length 5 the command (7, 2) becomes composition 2..5.
        int start = PreferenceHelper.coerceIn(this.start, 0, bufferedChars.length());
        int end = PreferenceHelper.coerceIn(this.end, 0, bufferedChars.length());
        if (start != end) {
            if (start < end) {
                buffer.setComposition(start, end);
            } else {
                buffer.setComposition(end, start);
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof SetComposingRegionCommand) {
            SetComposingRegionCommand other = (SetComposingRegionCommand) obj;
            if (this.start == other.start) {
                int otherEnd = other.end;
                if (this.end != otherEnd) return false;
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Computed as 31 * start + end; for example, (2, 5) hashes to 67.
        return this.start * 31 + this.end;
    }

    @Override
    public final String toString() {
        int endValue = this.end;
        var builder = new StringBuilder("SetComposingRegionCommand(start=");
        builder.append(this.start);
        builder.append(", end=");
        return StringHelpers.appendIntAndClose(builder, endValue, ')');
    }
}
