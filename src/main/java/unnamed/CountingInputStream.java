/*
 * Wraps a buffered stream and keeps a running total of the bytes read through it, with a limit
 * value stored next to the count.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;

public final class CountingInputStream extends FilterInputStream {
    public final long limit;
    public long count;

    public CountingInputStream(BufferedInputStream bufferedInputStream, long limit) {
        super(bufferedInputStream);
        this.limit = limit;
    }

    @Override
    public final int read() throws IOException {
        // End of stream (-1) leaves the count unchanged, and each byte returned adds one.
        int read = super.read();
        if (read != -1) {
            this.count++;
        }
        return read;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        // Adds the number of bytes actually returned, which may be fewer than length, so a
        // zero-length read adds nothing.
        int read = super.read(buffer, offset, length);
        if (read != -1) {
            this.count += read;
        }
        return read;
    }
}
