package unnamed;

import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Checks the stored types against a given type with Guava's TypeToken subtype test.
 */
public final class TypeMatcher {
    public final Type[] types;
    public final boolean expected;

    public TypeMatcher(Type[] types, boolean expected) {
        this.types = types;
        this.expected = expected;
    }

    /**
     * With expected true, returns true if any type is a subtype; with false, returns true only if
     * all are; an empty array returns !expected.
     */
    public final boolean matchesAny(Type type) {
        for (Type candidate : this.types) {
            if (TypeToken.of(candidate).isSubtypeOf(type) == this.expected) {
                return this.expected;
            }
        }
        return !this.expected;
    }
}
