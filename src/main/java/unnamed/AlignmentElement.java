/*
 * Immutable description of an alignment modifier. equals and hashCode compare its six settings,
 * create builds a fresh AlignmentModifierNode from them, and update copies them onto an existing
 * node.
 */
package unnamed;

final class AlignmentElement extends AbstractModifierNode {
  public final boolean shrink;
  public final AlignmentSpec alignment;
  public final boolean clip;
  public final boolean fillBounds;
  public final SizeMode sizeMode;
  public final ComposeFunction1 transform;

  public AlignmentElement(boolean shrink, AlignmentSpec alignment, boolean clip, boolean fillBounds, SizeMode sizeMode, ComposeFunction1 transform) {
    this.shrink = shrink;
    this.alignment = alignment;
    this.clip = clip;
    this.fillBounds = fillBounds;
    this.sizeMode = sizeMode;
    this.transform = transform;
  }

  @Override
  public final boolean equals(Object other) {
    if(this == other) {
      return true;
    }
    if(other != null && AlignmentElement.class == other.getClass()) {
      AlignmentElement element = (AlignmentElement)other;
      if(this.shrink != element.shrink || !DrawStyleUtils.areEqual(this.alignment, element.alignment)) {
        return false;
      }
      // transform is compared by identity, so a separate but equal-looking function object makes
      // the two elements unequal.
      return this.clip != element.clip ? false : (this.fillBounds != element.fillBounds ? false : (this.sizeMode.equals(element.sizeMode) ? this.transform == element.transform : false));
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Booleans hash as 1231 or 1237, like Boolean.hashCode, and fields are folded with multipliers
    // 31 and 961 (31 squared); with shrink true the seed is 1231*31 = 38161.
    int result = (this.shrink ? 1231 : 1237) * 0x1F;
    AlignmentSpec alignment = this.alignment;
    result = ((((result + (alignment == null ? 0 : alignment.hashCode())) * 961 + (this.clip ? 1231 : 1237)) * 0x1F + (this.fillBounds ? 1231 : 1237)) * 0x1F + this.sizeMode.value) * 0x1F;
    return this.transform.hashCode() + result;
  }

  @Override
  public final ModifierNodeBase create() {
    return new AlignmentModifierNode(this.shrink, this.alignment, this.clip, this.fillBounds, this.sizeMode, this.transform);
  }

  @Override
  public final void update(ModifierNodeBase node) {
    AlignmentModifierNode alignmentLineModifierNode = (AlignmentModifierNode)node;
    // Only a change of shrink invalidates the node. The other settings go through updateNode,
    // which receives the node's own state and null for two parameters.
    if(alignmentLineModifierNode.shrink != this.shrink) {
      alignmentLineModifierNode.shrink = this.shrink;
      NodeInvalidation.invalidate(alignmentLineModifierNode);
    }
    alignmentLineModifierNode.transform = this.transform;
    alignmentLineModifierNode.updateNode(this.alignment, null, this.clip, this.fillBounds, null, this.sizeMode, alignmentLineModifierNode.state);
  }
}
