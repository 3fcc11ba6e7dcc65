/*
 * Builds and updates a text input node from three parts: a service adapter, a text field state and
 * a selection manager. createDefaults makes a fresh TextInputOwner holding all three. configure
 * moves an existing node onto this modifier's values. If the node is attached, it stops input,
 * detaches from the old adapter, switches adapters and registers the node as the new adapter's
 * input node. equals and hashCode cover all three fields, so updates can be skipped when nothing
 * differs.
 */
package unnamed;

final class LegacyAdaptingPlatformTextInputModifier extends AbstractModifierNode {

    public final TextInputServiceAdapter serviceAdapter;
    public final TextFieldStateHolder legacyTextFieldState;
    public final SelectionManager textFieldSelectionManager;

    public LegacyAdaptingPlatformTextInputModifier(TextInputServiceAdapter adapter, TextFieldStateHolder textFieldState, SelectionManager textFieldSelectionManager) {
        this.serviceAdapter = adapter;
        this.legacyTextFieldState = textFieldState;
        this.textFieldSelectionManager = textFieldSelectionManager;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean b = false;

        if (this == obj) {
            b = true;
        }
        else if (obj instanceof LegacyAdaptingPlatformTextInputModifier) {
            final LegacyAdaptingPlatformTextInputModifier legacyAdaptingPlatformTextInputModifier = (LegacyAdaptingPlatformTextInputModifier) obj;
            // The adapter is compared with DrawStyleUtils.isEqual, and the state and the selection
            // manager by reference only.
            if (DrawStyleUtils.isEqual(this.serviceAdapter, legacyAdaptingPlatformTextInputModifier.serviceAdapter)) {
                if (this.legacyTextFieldState != legacyAdaptingPlatformTextInputModifier.legacyTextFieldState) {
                    return false;
                }
                b = (this.textFieldSelectionManager == legacyAdaptingPlatformTextInputModifier.textFieldSelectionManager);
            }
        }
        return b;
    }

    @Override
    public final int hashCode() {
        // Mixes the three hashes with the factor 31. Every field must be non-null, or this throws
        // NullPointerException.
        final int hashCode = this.serviceAdapter.hashCode();
        return (hashCode * 31 + this.legacyTextFieldState.hashCode()) * 31 + this.textFieldSelectionManager.hashCode();
    }

    @Override
    public final IntrinsicNode createDefaults() {
        final TextFieldStateHolder legacyTextFieldState = this.legacyTextFieldState;
        final SelectionManager textFieldSelectionManager = this.textFieldSelectionManager;
        final TextInputServiceAdapter serviceAdapter = this.serviceAdapter;
        return new TextInputOwner(serviceAdapter, legacyTextFieldState, textFieldSelectionManager);
    }

    @Override
    public final void configure(final IntrinsicNode intrinsicNode) {
        final TextInputOwner textInputOwner = (TextInputOwner) intrinsicNode;
        // Input stops and the node detaches before the adapter field is replaced, so the old
        // adapter drops this node first.
        if (textInputOwner.attached) {
            textInputOwner.serviceAdapter.stopInput();
            textInputOwner.serviceAdapter.detachNode(textInputOwner);
        }
        textInputOwner.serviceAdapter = serviceAdapter;
        if (textInputOwner.attached) {
            final TextInputServiceAdapter adapter = textInputOwner.serviceAdapter;
            // The new adapter may hold no other input node. If it does, an illegal state is
            // reported before the field is overwritten.
            if (adapter.inputNode != null) {
                ErrorReporter.illegalState("Expected textInputModifierNode to be null");
            }
            adapter.inputNode = textInputOwner;
        }
        // State and selection manager are copied whether or not the node is attached.
        textInputOwner.legacyTextFieldState = legacyTextFieldState;
        textInputOwner.textFieldSelectionManager = textFieldSelectionManager;
    }

    @Override
    public final String toString() {
        return "LegacyAdaptingPlatformTextInputModifier(serviceAdapter=" + serviceAdapter + ", legacyTextFieldState=" + legacyTextFieldState + ", textFieldSelectionManager=" + textFieldSelectionManager + ')';
    }

}
