/*
 * Plain record holding a frame's bytes, its size and a timestamp.
 */
package unnamed;

public final class CachedFrame extends BaseRecord {
    public byte[] data;
    public int size;
    public long timestamp;
}
