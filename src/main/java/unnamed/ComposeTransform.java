/*
 * Function type taking seven mixed arguments, including a flag, spec and mode, and returning an
 * object.
 */
package unnamed;

public interface ComposeTransform extends FunctionMarker {
	Object apply(final Object first, final Boolean flag, final Object second, final Object third, final Object fourth, final TransformSpec spec, final Integer mode);
}
