/*
 * Performs lookahead-side measurement for a layout node. Intrinsic queries and measure both
 * delegate to the node's measure policy; measure first records the constraints and resets each
 * child's lookahead usage. Alignment-line reads lay out the children on the lookahead pass before
 * looking the value up. State lives on the coordinator's layout node and its lookaheadPass, which
 * this wrapper reads and flags.
 */
package unnamed;

public final class MeasureNodeWrapper extends LookaheadDelegateBase {
  @Override
  public final int minIntrinsicWidth(int height) {
    // All the intrinsic methods follow this route: the intrinsics helper supplies the policy, and
    // its owner node supplies the outer coordinator and the child measurables; only the queried
    // dimension differs.
    IntrinsicsHelper layoutNode = this.coordinator.layoutNode.getIntrinsics();
    NodeMeasurePolicy measurePolicy = layoutNode.getMeasurePolicy();
    LayoutTreeNode node = (LayoutTreeNode)layoutNode.owner;
    return measurePolicy.minIntrinsicWidth(node.nodeChain.outerCoordinator, node.getChildMeasurables(), height);
  }

  @Override
  public final int maxIntrinsicWidth(int height) {
    IntrinsicsHelper layoutNode = this.coordinator.layoutNode.getIntrinsics();
    NodeMeasurePolicy measurePolicy = layoutNode.getMeasurePolicy();
    LayoutTreeNode node = (LayoutTreeNode)layoutNode.owner;
    return measurePolicy.maxIntrinsicWidth(node.nodeChain.outerCoordinator, node.getChildMeasurables(), height);
  }

  @Override
  public final int minIntrinsicHeight(int width) {
    IntrinsicsHelper layoutNode = this.coordinator.layoutNode.getIntrinsics();
    NodeMeasurePolicy measurePolicy = layoutNode.getMeasurePolicy();
    LayoutTreeNode node = (LayoutTreeNode)layoutNode.owner;
    return measurePolicy.minIntrinsicHeight(node.nodeChain.outerCoordinator, node.getChildMeasurables(), width);
  }

  @Override
  public final MeasuredPlaceable measure(long constraints) {
    this.setConstraints(constraints);
    NodeVector children = this.coordinator.layoutNode.getChildren();
    Object[] content = children.content;
    int size = children.size;
    // Mark every child as not used before measuring with the policy
    for(int index = 0; index < size; ++index) {
      LayoutTreeNode node = (LayoutTreeNode)content[index];
      LookaheadPass nodeCoordinator = node.layoutDelegate.lookaheadPass;
      nodeCoordinator.usage = UsageState.NotUsed;
    }
    LayoutTreeNode layoutNode = this.coordinator.layoutNode;
    NodeMeasurePolicy measurePolicy = layoutNode.measurePolicy;
    // The policy sees children already marked NotUsed, and its result is stored before this
    // wrapper is returned as the measured placeable.
    this.setMeasureResult(measurePolicy.measure_3p2s80s(this, layoutNode.getChildMeasurables(), constraints));
    return this;
  }

  @Override
  public final int maxIntrinsicHeight(int width) {
    IntrinsicsHelper layoutNode = this.coordinator.layoutNode.getIntrinsics();
    NodeMeasurePolicy measurePolicy = layoutNode.getMeasurePolicy();
    LayoutTreeNode node = (LayoutTreeNode)layoutNode.owner;
    return measurePolicy.maxIntrinsicHeight(node.nodeChain.outerCoordinator, node.getChildMeasurables(), width);
  }

  @Override
  public final int calculateAlignmentLine(AlignmentLineKey alignmentLine) {
    LookaheadPass nodeCoordinator = this.coordinator.layoutNode.layoutDelegate.lookaheadPass;
    nodeCoordinator.getClass();
    AlignmentLineState alignmentLines = nodeCoordinator.alignmentLines;
    // Outside layout, the read is noted as used either during lookahead measure or during layout;
    // a read during measure with dirty lines also marks lookahead layout as pending.
    if(!nodeCoordinator.inLayout) {
      NodeLayoutDelegate delegate = nodeCoordinator.delegate;
      if(delegate.layoutState == NodeLayoutState.LookaheadMeasuring) {
        alignmentLines.usedDuringMeasure = true;
        if(alignmentLines.dirty) {
          delegate.lookaheadLayoutPending = true;
          delegate.lookaheadLayoutPendingForAlignment = true;
        }
      }
      else {
        alignmentLines.usedDuringLayout = true;
      }
    }
    LookaheadNode nodeCoordinator2 = nodeCoordinator.getInnerCoordinator().lookaheadDelegate;
    // placingForAlignment is raised on the inner lookahead delegate only for the duration of
    // layoutChildren and is cleared right after it.
    if(nodeCoordinator2 != null) {
      nodeCoordinator2.placingForAlignment = true;
    }
    nodeCoordinator.layoutChildren();
    LookaheadNode nodeCoordinator3 = nodeCoordinator.getInnerCoordinator().lookaheadDelegate;
    if(nodeCoordinator3 != null) {
      nodeCoordinator3.placingForAlignment = false;
    }
    Integer position = (Integer)alignmentLines.values.get(alignmentLine);
    // A line the children did not provide yields Integer.MIN_VALUE, and both found and missing
    // results are recorded in alignmentLineCache.
    int result = position == null ? Integer.MIN_VALUE : ((int)position);
    this.alignmentLineCache.record(result, alignmentLine);
    return result;
  }

  @Override
  public final void resetLayout() {
    LookaheadPass nodeCoordinator = this.coordinator.layoutNode.layoutDelegate.lookaheadPass;
    nodeCoordinator.getClass();
    // Reset only requests relayout on the lookahead pass; nothing is measured here.
    nodeCoordinator.requestRelayout();
  }

  public MeasureNodeWrapper(LayoutCoordinator coordinator) {
    super(coordinator);
  }
}
