/*
 * Modifier element base: and() chains this node with another modifier, while all() and foldIn()
 * treat the node as a single element, so the predicate or fold operation runs once, on this.
 */
package unnamed;

public abstract class AbstractModifierNode implements ModifierElement {
    @Override
    public final UiModifier and(final UiModifier other) {
        return ModifierChains.combine(this, other);
    }

    @Override
    public final boolean all(final ComposeFunction1 predicate) {
        return (boolean) predicate.invoke(this);
    }

    @Override
    public final Object foldIn(final ComposeFunction2 operation, final Object initial) {
        return operation.invoke(initial, this);
    }

    public IntrinsicNode createDefaults() {
        ScaledNode node = new ScaledNode();
        // Defaults start with a scale of 1.0.
        node.scale = 1.0F;
        return node;
    }

    public void configure(IntrinsicNode intrinsic) {
        UpdatableNode node = (UpdatableNode) intrinsic;
    }
}
