/*
 * Wraps an integer pointer-icon type as a value object whose equality, hash code and text form
 * depend only on that type, stored as a short.
 */
package unnamed;

public final class AndroidPointerIcon implements PointerIconProvider {
    public final short type;

    /**
     * The int is narrowed to a short, so values outside the short range wrap; for example, 65537
     * becomes 1.
     */
    public AndroidPointerIcon(int type) {
        this.type = (short) type;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!AndroidPointerIcon.class.equals(obj != null ? obj.getClass() : null)) {
                return false;
            }
            obj.getClass();
            if (this.type != ((AndroidPointerIcon) obj).type) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.type;
    }

    @Override
    public final String toString() {
        return zj0.A(new StringBuilder("AndroidPointerIcon(type="), this.type, ')');
    }
}
