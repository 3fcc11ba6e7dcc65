/*
 * An ExtrasStore that starts as a copy of another store's entries, or of EmptyExtras.INSTANCE.
 */
package unnamed;

public final class CopyingMap extends ExtrasStore {
    public CopyingMap(int flags) {
        this(EmptyExtras.INSTANCE);
    }

    public CopyingMap(ExtrasStore source) {
        super();
        source.getClass();
        this.map.putAll(source.map);
    }
}
