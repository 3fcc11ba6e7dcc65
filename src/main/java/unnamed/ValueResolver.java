/*
 * Resolver that turns a context and an input into a value and can suspend.
 */
package unnamed;

public interface ValueResolver extends Resolvable {
    Object resolve(ResolutionContext context, ResolutionInput input, ContinuationImpl continuation);
}
