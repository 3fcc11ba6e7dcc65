/*
 * Interface of query methods: measurer, size, validity, and lookups by long offset.
 */
package unnamed;

public interface LayoutSnapshot {

    Measurer getMeasurer();

    boolean containsOffset(long offset);

    Vector getResult(long offset);

    Object getValue();

    Object getValueAt(long offset);

    long getSize();

    boolean isValid();
}
