/*
 * Rewrites a reflective type so each wildcard with no lower bound becomes a fresh artificial type
 * variable. It recurses through array components and owner types, and hands each type argument to
 * a ScopedTypeResolver paired with the raw class's matching type parameter. Classes, type
 * variables and lower-bounded wildcards come back unchanged. Every resolver created during a walk
 * shares one counter, so capture names stay numbered uniquely.
 */
package unnamed;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

public class TypeResolver {
    public static final TypeResolver INSTANCE = new TypeResolver(new AtomicInteger());
    public final AtomicInteger counter;

    public TypeResolver(AtomicInteger atomicInteger) {
        this.counter = atomicInteger;
    }

    public final Type resolve(Type type) {
        type.getClass();
        if (type instanceof Class) {
            return type;
        }
        if (type instanceof TypeVariable) {
            return type;
        }
        if (type instanceof GenericArrayType) {
            return TypeUtils.newArrayType(new TypeResolver(this.counter).resolve(((GenericArrayType) type).getGenericComponentType()));
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            Class cls = (Class) parameterizedType.getRawType();
            TypeVariable[] typeParameters = cls.getTypeParameters();
            Type[] actualTypeArguments = parameterizedType.getActualTypeArguments();
            // Resolved arguments overwrite the array from getActualTypeArguments. Indexing
            // typeParameters by i requires the raw class to declare one parameter per argument.
            for (int i = 0; i < actualTypeArguments.length; i++) {
                actualTypeArguments[i] = new ScopedTypeResolver(this.counter, typeParameters[i]).resolve(actualTypeArguments[i]);
            }
            TypeResolver typeResolver = new TypeResolver(this.counter);
            Type ownerType = parameterizedType.getOwnerType();
            return TypeUtils.newParameterizedTypeWithOwner(ownerType == null ? null : typeResolver.resolve(ownerType), cls, actualTypeArguments);
        } else if (type instanceof WildcardType) {
            WildcardType wildcardType = (WildcardType) type;
            // Only upper-bounded wildcards such as ? extends Number are captured; a wildcard like
            // ? super Integer is returned unchanged.
            return wildcardType.getLowerBounds().length == 0 ? captureOf(wildcardType.getUpperBounds()) : type;
        } else {
            // Reached only for a Type that implements none of the five reflective interfaces
            // checked above.
            throw new AssertionError("must have been one of the known types");
        }
    }

    // Creates a fresh type variable standing for a captured wildcard with the given upper bounds.
    public TypeVariable captureOf(Type[] upperBounds) {
        // The counter increments before use, so the first capture from a new counter is numbered
        // 1.
        int incrementAndGet = this.counter.incrementAndGet();
        String valueOf = String.valueOf('&');
        Joiner joiner = new Joiner(valueOf);
        Iterator iterator = Arrays.asList(upperBounds).iterator();
        StringBuilder sb = new StringBuilder();
        joiner.appendTo(sb, iterator);
        // After the capture number, the name holds the bounds' text joined by the '&' separator.
        return TypeUtils.newArtificialTypeVariable(TypeResolver.class, "capture#" + incrementAndGet + "-of ? extends " + sb.toString(), upperBounds);
    }
}
