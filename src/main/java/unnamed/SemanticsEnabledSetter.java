/*
 * Sets a semantics receiver's value to true only when enabled is false and the condition yields
 * true; when enabled is true the condition is never invoked.
 */
package unnamed;

public final class SemanticsEnabledSetter extends ComposeLambdaBase
        implements ComposeFunction1 {

    public final boolean enabled;

    public final ComposeState condition;

    public SemanticsEnabledSetter(boolean enabled, ComposeState condition) {
        super(1);
        this.enabled = enabled;
        this.condition = condition;
    }

    @Override
    public final Object invoke(Object p1) {
        ((SemanticsReceiver) p1).setValue(!enabled && ((Boolean) condition.invoke()));
        return UnitValue.INSTANCE;
    }
}
