/*
 * Runtime-retained annotation naming a serializer class, ValueSerializer by default.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SerializableWith {
    Class with() default ValueSerializer.class;
}
