/*
 * One callback object whose invoke takes a different path for each mode byte fixed at
 * construction. The three Object fields hold whatever that mode needs and are cast back when it
 * runs. Mode 0 draws a view onto a keyframe event's canvas. Mode 1 builds an AnimationLambda. Mode
 * 2 visits drag-and-drop nodes during a traversal. Mode 3 sets graphics layer values from animated
 * values. Mode 4 picks a packed offset for an enter/exit state, and any other mode checks focus
 * search targets. Callers must pass an event of the type the mode expects, or the casts throw
 * ClassCastException.
 */
package unnamed;

import android.graphics.Canvas;

public final class ComposeLambda extends ComposeLambdaBase implements ComposeFunction1 {

    public final byte mode;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Mode 0 constructor: nodeInfo goes into third and rootView into second, which is how mode 0
     * reads them back in invoke.
     */
    public ComposeLambda(AndroidView androidView,
                         LayoutNodeInfo nodeInfo,
                         AndroidView rootView) {
        super(1);
        this.mode = 0;
        this.first = androidView;
        this.third = nodeInfo;
        this.second = rootView;
    }

    /**
     * General constructor; each mode's branch in invoke decides how first, second and third are
     * cast.
     */
    public ComposeLambda(final Object first,
                         final Object second,
                         final Object third,
                         byte mode) {
        super(1);
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(final Object event) {
        switch (this.mode) {
            case 0:
                KeyframeEvent KeyframeEvent = (KeyframeEvent) event;
                AndroidView tool = (AndroidView) this.first;
                AndroidView abstractComposeView = (AndroidView) this.second;
                CanvasSource coreImage =
                    KeyframeEvent.getScope().getCanvas();
                // When the visibility equals 8, nothing is drawn and the drawing flag is left
                // untouched.
                if (tool.getView().getVisibility() != 8) {
                    // drawing stays true for the length of the draw and is reset to false
                    // afterwards, also when no root view was found.
                    tool.drawing = true;
                    LayoutNodeInfo nodeInfo = (LayoutNodeInfo) this.third;
                    ComposeRootView rootView;
                    NodeOwner owner = nodeInfo.owner;
                    // Drawing only happens when the node's owner is a ComposeRootView; any other
                    // owner, including null, skips the draw.
                    if (owner instanceof ComposeRootView) {
                        rootView = (ComposeRootView) owner;
                    } else {
                        rootView = null;
                    }
                    if (rootView != null) {
                        // The canvas wraps the event scope's CanvasSource, and the view held in
                        // second draws into it.
                        Canvas canvas =
                                CanvasFactory.create(coreImage);
                        rootView.getAndroidViewsHandler$ui();
                        abstractComposeView.draw(canvas);
                    }
                    tool.drawing = false;
                }
                return Unit.INSTANCE;
            case 1:
                ComposeInput input = (ComposeInput) event;
                ComposeScope scope = (ComposeScope) this.first;
                AnimationScope animationScope = (AnimationScope) this.third;
                // Builds an AnimationLambda in its mode 0 from first, second (passed uncast) and
                // third.
                return new AnimationLambda(scope, this.second, animationScope, (byte) 0);
            case 2: {
                TraversableNode node = (TraversableNode) event;
                DragAndDropNode dragNode = (DragAndDropNode) node;
                TraversalResult traversalResult;
                // Stops at the first node that is both registered in the root's drag-and-drop
                // manager and the same node PreferenceHelper resolves from third. The match is
                // written into the ObjectRef held in first, so the caller can read it once the
                // traversal ends; every other node continues the traversal.
                if (((DragAndDropManager) ((ComposeRootView) ComposeUtils.findRoot((DragAndDropNode) this.second)).getDragAndDropManager()).dragNodes.contains(dragNode)
                    && Coroutines.isSame(dragNode, PreferenceHelper.resolve((TaggedWrapper) this.third))) {
                    ObjectRef destinationWrapper = (ObjectRef) this.first;
                    destinationWrapper.target = node;
                    traversalResult = TraversalResult.CancelTraversal;
                } else {
                    traversalResult = TraversalResult.ContinueTraversal;
                }
                return traversalResult;
            }
            case 3:
                GraphicsLayerScope graphicsLayerScope =
                    (GraphicsLayerScope) event;
                AnimatedValue animatedValue2 = (AnimatedValue) this.second;
                AnimatedValue animatedValue = (AnimatedValue) this.first;
                // Each scalar falls back to 1.0 when its animated value is null; setSecond and
                // setThird both take the value of second, and the color falls back to
                // PackedValue.UNSPECIFIED.
                graphicsLayerScope.setFirst(animatedValue != null ? ((Number) animatedValue.getValue()).floatValue() : 1.0F);
                graphicsLayerScope.setSecond(animatedValue2 != null ? ((Number) animatedValue2.getValue()).floatValue() : 1.0F);
                graphicsLayerScope.setThird(animatedValue2 != null ? ((Number) animatedValue2.getValue()).floatValue() : 1.0F);
                AnimatedValue animatedValue3 = (AnimatedValue) this.third;
                graphicsLayerScope.setColor((animatedValue3 != null ? ((PackedValue) animatedValue3.getValue()).packed : PackedValue.UNSPECIFIED));
                return Unit.INSTANCE;
            case 4: {
                EnterExitState state = (EnterExitState) event;
                LayoutInfo offset = ((TransitionData) this.second).info;
                TransitionState
                    transitionState =
                    (TransitionState) this.third;
                PackedValue packedValue = null;
                // Ordinal 0 prefers the offset in second's info and then transitionState's;
                // ordinal 2 tries them in the reverse order; ordinal 1 uses the PackedValue held
                // in first; any other ordinal calls ErrorHandler.fail and returns null.
                int ordinal = state.ordinal();
                if (ordinal == 0) {
                    if (offset.offset != null) {
                        packedValue =
                            new PackedValue(offset.offset.value);
                    } else if (transitionState.info.offset !=
                        null) {
                        packedValue =
                            new PackedValue(transitionState.info.offset.value);
                    }
                } else if (ordinal == 1) {
                    packedValue =
                        (PackedValue) this.first;
                } else if (ordinal == 2) {
                    if (transitionState.info.offset !=
                        null) {
                        packedValue =
                            new PackedValue(transitionState.info.offset.value);
                    } else if (offset.offset != null) {
                        packedValue =
                            new PackedValue(offset.offset.value);
                    }
                } else {
                    ErrorHandler.fail();
                    return null;
                }
                // The handled ordinals return a fresh PackedValue; for example ordinal 0 with both
                // offsets null yields one holding UNSPECIFIED.
                return new PackedValue(packedValue !=
                    null ? packedValue.packed : PackedValue.UNSPECIFIED);
            }
            default: {
                FocusTargetNode target = (FocusTargetNode) event;
                boolean found = false;
                // A target equal to first returns false without calling the callback. A target
                // equal to the focus owner's root target reports an illegal state and returns
                // null. Otherwise the callback in third decides, and its result must be a Boolean.
                if (!ObjectUtils.areEqual(target, (FocusTargetNode) this.first)) {
                    if (ObjectUtils.areEqual(target, ((FocusOwner) this.second).rootTarget)) {
                        ErrorHandler.illegalState("Focus search landed at the root.");
                        return null;
                    }
                    found = (Boolean) ((ComposeFunction1) this.third).invoke(target);
                }
                return found;
            }
        }
    }
}
