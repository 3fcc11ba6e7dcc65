/*
 * A layout node that animates a child's size and position while a visibility transition runs. On a
 * lookahead pass, `measure` records the child's packed size in `lastSize`. On later passes it uses
 * that recorded size as the target, so the enter, size and offset animations converge on it. When
 * `condition` returns false, the child is laid out unchanged. Otherwise the node builds animated
 * values from `transitionParams`, constrains the animated size, and combines an alignment offset
 * with an animated offset. These are handed, together with the other animated values, to the place
 * action. `resetLastSize` clears the recorded size so a fresh lookahead pass can set it again.
 */
package unnamed;

public final class TransitionNode extends MeasuringNode {
    public StateTransition state;
    public LazyAnimation enterTransition;
    public LazyAnimation exitTransition;
    public LazyAnimation sizeTransition;
    public EnterSpec definition;
    public ExitSpec transitionData;
    public Callback0 condition;
    public LayerAnimationSet transitionParams;
    /**
     * Cleared whenever the transition's current state equals its target, and filled lazily on the
     * first measure that sees them differ. The same aligner is therefore reused for the whole of
     * one transition.
     */
    public Aligner cachedPainter;
    // packed width/height from the last lookahead pass; the constant means "nothing recorded"
    public long lastSize;

    /**
     * Passed as the spec source to the animations in `measure`: `enterListener` drives
     * `enterTransition`, and `exitListener` drives `sizeTransition`.
     */
    public final NodeSpecProvider enterListener;
    public final NodeSpecProvider exitListener;

    public TransitionNode(
            StateTransition state,
            LazyAnimation enterTransition,
            LazyAnimation exitTransition,
            LazyAnimation sizeTransition,
            EnterSpec definition,
            ExitSpec transitionData,
            Callback0 condition,
            LayerAnimationSet transitionParams
    ) {
        this.state = state;
        this.enterTransition = enterTransition;
        this.exitTransition = exitTransition;
        this.sizeTransition = sizeTransition;
        this.definition = definition;
        this.transitionData = transitionData;
        this.condition = condition;
        this.transitionParams = transitionParams;
        this.lastSize = -9223372034707292160L;
        ConstraintMath.create(0, 0, 15);
        this.enterListener = new NodeSpecProvider(this, (byte) 0);
        this.exitListener = new NodeSpecProvider(this, (byte) 1);
    }

    public final Aligner computeCachedPainter() {
        if(state.getSegment().matches(VisibilityPhase.PreEnter, VisibilityPhase.Visible)) {
            TransitionSpecData data = transitionData.data;
        } else {
            TransitionSpecData data = transitionData.data;
        }
        return null;
    }

    @Override
    public final MeasureOutcome measure(final MeasureContext scope, MeasurableItem measurable, long constraints) {

        // Compares by reference the current state and the target value. When they are the same, no
        // transition is in progress and the aligner is dropped. The `else` branch only computes
        // one when none is cached, and substitutes `Alignments.fallback` when the computation
        // yields null.
        if (state.currentState.getCurrent() == state.targetState.getValue()) {
            cachedPainter = null;
        } else if (cachedPainter == null) {
            Aligner balls = computeCachedPainter();
            cachedPainter = (balls == null) ? Alignments.fallback : balls;
        }

        if(scope.isLookahead()) {
            PlacedItem placeable = measurable.measure(constraints);
            // Width goes in the high 32 bits and height in the low 32 bits. Masking the height
            // keeps a sign-extended value from overwriting the width bits. For example, width 100
            // and height 40 pack to (100 << 32) | 40, and the next two lines recover 100 and 40.
            lastSize = (long) placeable.width << 32 | placeable.height & 0xFFFFFFFFL;
            int width = (int) (lastSize >> 32);
            int height = (int) (lastSize & 0xFFFFFFFFL);
            return scope.layout(
                    width, height, EmptyMap.INSTANCE, new PlaceAction(placeable, (byte) 3)
            );
        }

        // With the condition off, the child is measured and placed at its own size, with no
        // animated values built.
        if(!(Boolean) condition.invoke()) {
            PlacedItem placeable = measurable.measure(constraints);
            return scope.layout(
                    placeable.width, placeable.height, EmptyMap.INSTANCE, new PlaceAction(placeable, (byte) 4)
            );
        }

        LazyAnimation enterAnim = transitionParams.firstAnimation;
        LazyAnimation exitAnim = transitionParams.secondAnimation;
        StateTransition stateHolder = transitionParams.transition;
        EnterSpec transitionDefinition = transitionParams.enter;
        TransitionSpecData defInfo = transitionDefinition.data;
        ExitSpec dat = transitionParams.exit;
        LazyAnimation sizeAnim = transitionParams.pivotAnimation;

        // Evaluate enter transitions
        AnimatedValue modEnter = null;
        if(enterAnim != null) {
            SpecLambda dataSrc = new SpecLambda(transitionDefinition, dat, (byte) 0);
            SpecLambda lambda0 = new SpecLambda(transitionDefinition, dat, (byte) 1);
            modEnter = enterAnim.animate(dataSrc, lambda0);
        }

        // Evaluate exit transitions
        AnimatedValue modExit = null;
        if(exitAnim != null) {
            SpecLambda dataSrc = new SpecLambda(transitionDefinition, dat, (byte) 2);
            SpecLambda lambda2 = new SpecLambda(transitionDefinition, dat, (byte) 3);
            modExit = exitAnim.animate(dataSrc, lambda2);
        }

        // Pivot of the side that applies first, falling back to the other side
        Pivot reached;
        // A transition still in PreEnter counts as entering, so the enter spec's pivot is
        // preferred. In any other phase the exit spec's pivot wins. When neither spec has a pivot,
        // `reached` stays null.
        if(stateHolder.currentState.getCurrent() == VisibilityPhase.PreEnter) {
            PivotSpec transitionInfo = defInfo.pivotSpec;
            if(transitionInfo != null) {
                reached = new Pivot(transitionInfo.pivot);
            } else {
                PivotSpec transitionInfo2 = dat.data.pivotSpec;
                if(transitionInfo2 != null) {
                    reached = new Pivot(transitionInfo2.pivot);
                } else {
                    reached = null;
                }
            }
        } else {
            PivotSpec transitionInfo2 = dat.data.pivotSpec;
            if(transitionInfo2 != null) {
                reached = new Pivot(transitionInfo2.pivot);
            } else {
                PivotSpec transitionInfo = defInfo.pivotSpec;
                if(transitionInfo != null) {
                    reached = new Pivot(transitionInfo.pivot);
                } else {
                    reached = null;
                }
            }
        }

        AnimatedValue sizeTransition = null;
        if(sizeAnim != null) {
            TripleLambda lambda4 = new TripleLambda(reached, transitionDefinition, dat, (byte) 4);
            sizeTransition = sizeAnim.animate(SharedLambdas.pivotTransitionSpec, lambda4);
        }

        TripleLambda transitionPair = new TripleLambda(modEnter, modExit, sizeTransition, (byte) 3);

        PlacedItem placeable = measurable.measure(constraints);
        int width = placeable.width;
        int height = placeable.height;

        // `targetSize` starts as the child's size from this pass. It is replaced by the size
        // recorded in the last lookahead pass, unless that still holds the "nothing recorded"
        // constant, for example on a new node or after `resetLastSize`.
        long localSize = (long) width << 32 | height & 0xFFFFFFFFL;
        long targetSize = localSize;

        if(!PackedSize.equal(lastSize, -9223372034707292160L)) {
            targetSize = lastSize;
        }

        LazyAnimation enterAnim2 = this.enterTransition;
        AnimatedValue modEnter2 = null;
        if(enterAnim2 != null) {
            SizeLambda data = new SizeLambda(this, targetSize, (byte) 0);
            modEnter2 = enterAnim2.animate(enterListener, data);
        }

        // When `enterTransition` is set, its animated packed size replaces the measured size.
        // Either way the result is clamped to the incoming constraints before it becomes this
        // node's size.
        long measuredSize = ConstraintMath.constrain(constraints, modEnter2 != null ? ((PackedSize) modEnter2.getValue()).value : localSize);

        LazyAnimation exitAnim2 = this.exitTransition;
        long noAlignment = 0L;
        // The slide offset is carried separately into the place action and is not added to the
        // alignment offset below. Without `exitTransition` it is zero.
        long slideOffset = exitAnim2 != null
                ? ((PackedOffset) exitAnim2.animate(SharedLambdas.offsetTransitionSpec, new SizeLambda(this, targetSize, (byte) 1)).getValue()).value
                : 0L;

        LazyAnimation sizeAnim2 = this.sizeTransition;
        long animatedOffset;
        if(sizeAnim2 != null) {
            SizeLambda data2 = new SizeLambda(this, targetSize, (byte) 2);
            animatedOffset = ((PackedOffset) sizeAnim2.animate(exitListener, data2).getValue()).value;
        } else {
            animatedOffset = 0L;
        }

        Aligner painter = cachedPainter;
        // Aligns the target size inside the constrained size, left-to-right, and adds the animated
        // offset from `sizeTransition`. With no cached aligner, only the animated offset applies.
        long offset = PackedOffset.plus(painter != null ? painter.align(targetSize, measuredSize, Direction.Ltr) : noAlignment, animatedOffset);

        return scope.layout(
                (int) (measuredSize >> 32), (int) (measuredSize & 0xFFFFFFFFL), EmptyMap.INSTANCE,
                new OffsetPlaceAction(placeable, offset, slideOffset, transitionPair)
        );
    }

    @Override
    public final void resetLastSize() {
        // Restores the "nothing recorded" constant. Until the next lookahead pass, non-lookahead
        // measures then target the child's own measured size.
        lastSize = -9223372034707292160L;
    }
}
