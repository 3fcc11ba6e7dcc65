/*
 * Holds one shared NodeConstructor, four NodeSetter instances wrapping the ComposeUiNode.Companion
 * setters, and a NodeApplier. Updaters.set passes a setter's block to the composer's apply only
 * when a node is inserted or its value changes.
 */
package unnamed;

import androidx.compose.ui.node.ComposeUiNode;

/** The runtime's layout node constructor and setters. */
public final class UiNodeSetters {
    public static final NodeConstructor constructor = new NodeConstructor(ComposeUiNode.Companion.getConstructor());
    public static final NodeSetter setMeasurePolicy = new NodeSetter(ComposeUiNode.Companion.getSetMeasurePolicy());
    public static final NodeSetter setLocalMap = new NodeSetter(ComposeUiNode.Companion.getSetResolvedCompositionLocals());
    public static final NodeSetter setKeyHash = new NodeSetter(ComposeUiNode.Companion.getSetCompositeKeyHash());
    public static final NodeSetter setModifier = new NodeSetter(ComposeUiNode.Companion.getSetModifier());
    /**
     * Updaters.apply has an empty body, so passing this applier there does nothing.
     */
    public static final NodeApplier applyDeferred = new NodeApplier();
}
