/*
 * Writer that appends everything written to it to a given StringBuilder. Character arrays pass
 * through a reused CharArrayBuffer so that they can be appended as a CharSequence range. close and
 * flush act only when the builder also implements Closeable or Flushable.
 */
package unnamed;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;
import java.io.Writer;
import java.util.Objects;

public final class StringBuilderWriter extends Writer {
    public final StringBuilder builder;
    /**
     * One buffer serves every write(char[]) call, so overlapping calls from two threads would
     * replace each other's array.
     */
    public final CharArrayBuffer charBuffer;

    public StringBuilderWriter(StringBuilder sb) {
        CharArrayBuffer charArrayBuffer = new CharArrayBuffer();
        this.charBuffer = charArrayBuffer;
        this.builder = sb;
    }

    @Override
    public final Writer append(CharSequence charSequence) throws IOException {
        final StringBuilder sb = this.builder;
        sb.append(charSequence);
        return this;
    }

    @Override
    public final void close() throws IOException {
        if ((Object) this.builder instanceof Closeable) {
            ((Closeable) (Object) this.builder).close();
        }
    }

    @Override
    public final void flush() throws IOException {
        if ((Object) this.builder instanceof Flushable) {
            ((Flushable) (Object) this.builder).flush();
        }
    }

    @Override
    public final void write(char[] cArr, int num, int stack) throws IOException {
        CharArrayBuffer charArrayBuffer = charBuffer;
        charArrayBuffer.chars = cArr;
        charArrayBuffer.string = null;
        StringBuilder sb = builder;
        // Writer passes an offset and a length, but StringBuilder.append takes start and end, so
        // end is num + stack. For example, offset 2 and length 3 append the characters at 2, 3 and
        // 4.
        sb.append(charArrayBuffer, num, num + stack);
    }

    @Override
    public final Writer append(CharSequence charSequence, int num, int stack) throws IOException {
        final StringBuilder sb = this.builder;
        // Unlike the write methods, this append already receives start and end, so they pass
        // straight through.
        sb.append(charSequence, num, stack);
        return this;
    }

    @Override
    public final void write(String str, int num, int stack) throws IOException {
        // A null string throws NullPointerException here, before anything is appended.
        Objects.requireNonNull(str);
        StringBuilder sb = builder;
        sb.append(str, num, num + stack);
    }

    @Override
    public final void write(int num) throws IOException {
        final StringBuilder sb = this.builder;
        // Only the low 16 bits of the int are kept. For example, 0x10041 appends 'A'.
        sb.append((char) num);
    }
}
