/*
 * Singleton with a lazily built serializer, a fixed hash and the text "Root".
 */
package unnamed;

@SerializableWith
public final class RootObject implements RootMarker {
    public static final RootObject INSTANCE = new RootObject();
    public static final LazyValue serializerLazy = Lazies.lazy(
            LazyMode.PUBLICATION,
            new SpecBuilder((byte) 22));

    public final ValueSerializer serializer() {
        return (ValueSerializer) serializerLazy.getValue();
    }

    @Override
    public final String toString() {
        return "Root";
    }

    @Override
    public final int hashCode() {
        return -1179308071;
    }

    @Override
    public final boolean equals(Object other) {
        // Equality is by type, not identity, so any other RootObject instance still equals
        // INSTANCE and matches its constant hash.
        return this == other || other instanceof RootObject;
    }
}
