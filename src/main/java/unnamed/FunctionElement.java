/*
 * Modifier element that carries one callback and copies it into the FunctionNode it creates, and
 * again into a node passed to configure. After either call the node holds this element's callback.
 */
package unnamed;

final class FunctionElement
    extends AbstractModifierNode {

    public final ComposeFunction1 callback;


    public FunctionElement(final ComposeFunction1 callback) {
        this.callback = callback;
    }

    @Override
    public final boolean equals(final Object object) {
        // Equality compares callbacks by identity, not equals, while hashCode uses the callback's
        // own hashCode; two elements sharing one callback instance are equal.
        if (this == object) {
            return true;
        } else if (!(object instanceof FunctionElement)) {
            return false;
        } else {
            final ComposeFunction1 other = ((FunctionElement) object).callback;
            return this.callback ==
                other;
        }
    }

    @Override
    public final int hashCode() {
        return this.callback.hashCode();
    }

    @Override
    public final IntrinsicNode createDefaults() {
        final FunctionNode drawWithContentNode = new FunctionNode();
        drawWithContentNode.callback = this.callback;
        return drawWithContentNode;
    }

    @Override
    public final void configure(final IntrinsicNode baseNode) {
        final FunctionNode drawWithContentNode = (FunctionNode) baseNode;
        drawWithContentNode.callback = this.callback;
    }
}
