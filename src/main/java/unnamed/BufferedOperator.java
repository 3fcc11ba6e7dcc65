/*
 * Base for flow operators that wrap an upstream flow and pass its values on, either directly or
 * through a channel set up by the superclass. collect takes a fast path when the capacity field
 * holds -3: it merges the operator's own context into the caller's and, if nothing changes,
 * collects upstream in place; if only non-dispatcher elements change, it collects in the merged
 * context on the current thread. All other cases go to the superclass's collect. collectTo wraps a
 * producer channel as a collector and runs the same collectUpstream path, which subclasses can
 * override because it is not final.
 */
package unnamed;

public abstract class BufferedOperator extends ChannelFlowBase {
    public final ValueFlow upstream;

    public BufferedOperator(ValueFlow upstream, ContextElements context, int capacity, OverflowPolicy operation) {
        super(context, capacity, operation);
        this.upstream = upstream;
    }

    @Override
    public final Object collect(final ValueCollector collector, final SuspendCallback callback) {
        if (this.capacity == -3) {
            final ContextElements context = callback.getContext();
            final TaggedFunction fold = new TaggedFunction((byte) 10);
            final Boolean value = false;
            final ContextElements combineContexts = this.flowContext;
            final ContextElements newContext;

            // The fold with the tagged function picks how the contexts merge: a false result uses
            // a plain plus, otherwise the helper combines them with its last argument false.
            if (!(boolean) combineContexts.fold(fold, value)) {
                newContext = context.plus(combineContexts);
            } else {
                newContext = CoroutineUtils.combineContexts(context, combineContexts, false);
            }
            // Equal contexts mean the operator adds nothing, so upstream is collected directly on
            // the caller's coroutine.
            boolean b = DrawStyleUtils.areEqual(newContext, context);

            if ( b) {
                final Object f = this.collectUpstream(collector, callback);
                if (f == SuspendMarker.COROUTINE_SUSPENDED) {
                    return f;
                }
                return UnitValue.INSTANCE;
            } else {
                final ContextKeys key = ContextKeys.INTERCEPTOR;
                // only the dispatcher is unchanged: collect in the new context without redispatching
                if (DrawStyleUtils.areEqual(newContext.get(key), context.get(key))) {
                    final ContextElements context2 = callback.getContext();
                    final ValueCollector target;
                    // Channel-backed and discarding collectors are passed through unchanged; any
                    // other collector is wrapped with the caller's context.
                    if (collector instanceof ChannelCollector) {
                        target = collector;
                    } else {
                        if (collector instanceof DiscardingCollector) {
                            target = collector;
                        } else {
                            target = new ContextCollector(collector, context2);
                        }
                    }
                    final SuspendBlock block = new SuspendBlock(this, null, (byte) 8);
                    final Object v;
                    // Runs the block in the merged context without redispatching, installing that
                    // context's thread context; a suspension marker goes straight back to the
                    // caller.
                    if ((v = DrawStyleUtils.withContextUndispatched(newContext, target, CoroutineUtils.threadContext(newContext), block, callback)) == SuspendMarker.COROUTINE_SUSPENDED) {
                        return v;
                    }
                    return UnitValue.INSTANCE;
                }
            }
        }

        // Reached when capacity is not -3 or the dispatcher differs, so the superclass handles
        // buffering and dispatch.
        final Object collect = super.collect(collector, callback);
        if (collect == (Object) SuspendMarker.COROUTINE_SUSPENDED) {
            return collect;
        }
        return UnitValue.INSTANCE;
    }

    @Override
    public final Object collectTo(final ProducerChannel channel, final SuspendCallback callback) {
        final Object f = this.collectUpstream(new ChannelCollector(channel), callback);
        if (f == SuspendMarker.COROUTINE_SUSPENDED) {
            return f;
        }
        return UnitValue.INSTANCE;
    }

    public Object collectUpstream(final ValueCollector collector, final SuspendCallback callback) {
        // A suspension marker is returned unchanged so the caller's continuation resumes later;
        // any other result becomes the unit value.
        final Object collect = this.upstream.collect(collector, callback);
        if (collect == SuspendMarker.COROUTINE_SUSPENDED) {
            return collect;
        }
        return UnitValue.INSTANCE;
    }

    @Override
    public final String toString() {
        // Describes the chain as upstream followed by this operator, for example "A -> B".
        return this.upstream + " -> " + super.toString();
    }
}
