/*
 * Describes a selectable UI element by its checked state, interaction source, indication, enabled
 * and role flags, onClickLabel and onClick, and turns these into a SelectableNode. createDefaults
 * builds a new node and seeds its selected state; configure pushes the values into an existing
 * node and invalidates its semantics only when selected actually changes. equals and hashCode
 * compare the same values.
 */
package unnamed;

final class SelectableElement extends AbstractModifierNode {
    public final boolean checked;
    public final InteractionSourceRef interactionSource;
    public final IndicationRef indication;
    public final boolean enabled;
    public final boolean role;
    public final RoleValue onClickLabel;
    public final ClickAction onClick;

    public SelectableElement(boolean checked, InteractionSourceRef interactionSource, IndicationRef indication, boolean enabled, boolean role, RoleValue onClickLabel, ClickAction onClick) {
        this.checked = checked;
        this.interactionSource = interactionSource;
        this.indication = indication;
        this.enabled = enabled;
        this.role = role;
        this.onClickLabel = onClickLabel;
        this.onClick = onClick;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SelectableElement other = (SelectableElement) obj;
        // interactionSource and indication are compared through DrawStyleUtils.areEqual,
        // onClickLabel with equals, and onClick by reference, so a different ClickAction instance
        // makes two elements unequal.
        if (this.checked != other.checked || !DrawStyleUtils.areEqual(this.interactionSource, other.interactionSource) || !DrawStyleUtils.areEqual(this.indication, other.indication) || this.enabled != other.enabled || this.role != other.role || !this.onClickLabel.equals(other.onClickLabel) || this.onClick != other.onClick) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are Boolean.hashCode's values for true and false; a null reference adds 0.
        int result = (this.checked ? 1231 : 1237) * 31;
        InteractionSourceRef source = this.interactionSource;
        int hashCode = (result + (source != null ? source.hashCode() : 0)) * 31;
        IndicationRef indicationRef = this.indication;
        // Fields fold in declaration order with multiplier 31, except that onClickLabel adds its
        // value field and onClick's hash is added last without multiplying.
        return this.onClick.hashCode() + (((((((hashCode + (indicationRef != null ? indicationRef.hashCode() : 0)) * 31) + (this.enabled ? 1231 : 1237)) * 31) + (this.role ? 1231 : 1237)) * 31) + this.onClickLabel.value) * 31;
    }

    @Override
    public final IntrinsicNode createDefaults() {
        SelectableNode node = new SelectableNode(this.interactionSource, this.indication, this.enabled, this.role, null, this.onClickLabel, this.onClick);
        // Set after construction because the node constructor takes no selected argument.
        node.selected = this.checked;
        return node;
    }

    @Override
    public final void configure(IntrinsicNode intrinsicNode) {
        SelectableNode node = (SelectableNode) intrinsicNode;
        boolean selected = node.selected;
        boolean checked = this.checked;
        // Only a real change invalidates: checked going from false to true sets node.selected and
        // invalidates once, while an unchanged value skips both.
        if (selected != checked) {
            node.selected = checked;
            CommonUtils.invalidateSemantics(node);
        }
        // The other properties go through update on every configure, changed or not.
        node.update(this.interactionSource, this.indication, this.enabled, this.role, null, this.onClickLabel, this.onClick);
    }
}
