/*
 * Deferred call of TextFieldComposables.decoration with the arguments captured at construction.
 * Each invoke passes the given context and the captured changed mask, with bit 0 set, through
 * ComposeMath.changedFlags.
 */
package unnamed;

public final class TextFieldContentLambda implements Function2 {
    public final UiModifier modifier;
    public final boolean enabled;
    public final boolean isError;
    public final FieldState state;
    public final InteractionTracker interactions;
    public final FieldStyle style;
    public final int changed;

    public TextFieldContentLambda(UiModifier modifier, boolean enabled, boolean isError, FieldState state, InteractionTracker interactions, FieldStyle style, int changed) {
        this.modifier = modifier;
        this.enabled = enabled;
        this.isError = isError;
        this.state = state;
        this.interactions = interactions;
        this.style = style;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposeContext composeContext = (ComposeContext) obj;
        // Bit 0 is forced on whatever the captured mask held. Example: changed 4 is passed as
        // changedFlags(5), and changed 5 stays 5.
        TextFieldComposables.decoration(this.modifier, this.enabled, this.isError, this.state, this.interactions, this.style, composeContext, ComposeMath.changedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
