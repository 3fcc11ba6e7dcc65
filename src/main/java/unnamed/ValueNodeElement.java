/*
 * Holds a TargetState, a SuspendFunction2 block and a key, and copies the first two into a
 * ValueNode both when creating one and when updating an existing one. Equality uses first by
 * identity and key by equals; the block takes no part, so elements differing only in block compare
 * equal.
 */
package unnamed;

final class ValueNodeElement extends AbstractModifierNode {
    public final TargetState first;
    public final SuspendFunction2 second;
    public final Object key;

    public ValueNodeElement(TargetState first, SuspendFunction2 second, Object key) {
        this.first = first;
        this.second = second;
        this.key = key;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ValueNodeElement other = (ValueNodeElement) obj;
        return this.first == other.first && this.key.equals(other.key);
    }

    @Override
    public final int hashCode() {
        // 1237 is Boolean.hashCode(false), a constant term folded in between first and key.
        return this.key.hashCode() + ((this.first.hashCode() * 31) + 1237) * 31;
    }

    @Override
    public final IntrinsicNode createDefaults() {
        ValueNode node = new ValueNode();
        node.target = this.first;
        node.block = this.second;
        return node;
    }

    @Override
    public final void configure(IntrinsicNode intrinsicNode) {
        ValueNode node = (ValueNode) intrinsicNode;
        // Both fields are overwritten on every configure, with no change check.
        node.target = this.first;
        node.block = this.second;
    }
}
