/*
 * Scroll state that keeps offset, min, max and limit as observable int states, starting at the
 * given offset, 0, 0 and Integer.MAX_VALUE. Raw deltas, in-progress status and scroll sessions go
 * to a delegate built around a delta consumer bound to this instance. canScrollForward and
 * canScrollBackward are derived states built from two variants of the same limit check on this
 * instance. The static sSpec pairs save and restore functions for persisting the state.
 */
package unnamed;

public final class ScrollableStateImpl implements Scrollable {
    public static final StateSaver sSpec;
    public final InteractionSourceImpl dispatcher;
    public final DerivedState canScrollBackward;
    public final DerivedState canScrollForward;
    public final MutableIntState limit;
    public final MutableIntState max;
    public final MutableIntState min;
    public final MutableIntState offset;
    public float lastValue;
    public final ScrollableStateDelegate scrollableState;

    @Override
    public final float dispatchRawDelta(float value) {
        return this.scrollableState.dispatchRawDelta(value);
    }

    @Override
    public final boolean canScrollBackward() {
        return (Boolean) this.canScrollBackward.getValue();
    }

    @Override
    public final boolean isScrollInProgress() {
        return this.scrollableState.isScrollInProgress();
    }

    @Override
    public final boolean canScrollForward() {
        return (Boolean) this.canScrollForward.getValue();
    }

    @Override
    public final Object scroll(MutationPriority priority, TwoArgFunction block, BaseContinuation continuation) {
        Object result;
        result = this.scrollableState
                .scroll(priority, block, continuation);
        // The suspension marker is passed through so the caller suspends; any completed result is
        // replaced by Unit.
        return (result == CoroutineMarkers.COROUTINE_SUSPENDED ? result : Unit.INSTANCE);
    }

    public ScrollableStateImpl(int n) {
        super();
        MutableIntState offsetState = new MutableIntState(n);
        this.offset = offsetState;
        MutableIntState minState = new MutableIntState(0);
        this.min = minState;
        MutableIntState maxState = new MutableIntState(0);
        this.max = maxState;
        InteractionSourceImpl interactionSource = new InteractionSourceImpl();
        this.dispatcher = interactionSource;
        MutableIntState limitState = new MutableIntState(Integer.MAX_VALUE);
        this.limit = limitState;
        DeltaConsumer deltaConsumer = new DeltaConsumer(this, (byte) 9);
        ScrollableStateDelegate delegate = new ScrollableStateDelegate(deltaConsumer);
        this.scrollableState = delegate;
        // The same check class serves both directions: variant 0 backs canScrollForward and
        // variant 1 backs canScrollBackward.
        ScrollLimitCheck check = new ScrollLimitCheck(this, (byte) 0);
        this.canScrollForward = SnapshotStates.derivedStateOf(check);
        check = new ScrollLimitCheck(this, (byte) 1);
        this.canScrollBackward = SnapshotStates.derivedStateOf(check);
    }

    static  {
        SaveLambda save = new SaveLambda((byte) 5);
        RestoreLambda restore = new RestoreLambda((byte) 15);
        sSpec = new StateSaver(save, restore, (byte) 14);
    }
}
