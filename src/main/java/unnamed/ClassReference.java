/*
 * Wraps a Java class as a classifier reference whose equality and hash code follow the wrapped
 * class alone, so two wrappers of one class compare equal; toString appends a note that reflection
 * is unavailable.
 */
package unnamed;

public final class ClassReference implements ClassifierRef {
    public final Class javaClass;

    public ClassReference(Class jClass) {
        this.javaClass = jClass;
    }

    @Override
    public final boolean equals(Object obj) {
        if ((obj instanceof ClassReference) && javaClass.equals(((ClassReference) obj).javaClass)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return javaClass.hashCode();
    }

    @Override
    public final String toString() {
        return this.javaClass.toString() + " (Kotlin reflection is not available)";
    }
}
