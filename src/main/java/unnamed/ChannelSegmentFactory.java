/*
 * Singleton function reference of arity two that builds a new ChannelSegment from a numeric id and
 * an existing segment. The existing segment's prev link is passed into the new one.
 */
package unnamed;

import java.util.Objects;

public final class ChannelSegmentFactory extends FunctionReferenceBase
        implements ComposeFunction {
    public static final ChannelSegmentFactory INSTANCE;

    static {
        // Arity 2, the owner class, the name and the JVM signature describe the referenced
        // function, and the trailing 1 goes to the base as flags.
        ChannelSegmentFactory obj =
                new ChannelSegmentFactory(
                        2,
                        ChannelSegments.class,
                        "createSegment",
                        "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;",
                        1);
        INSTANCE = obj;
    }

    public ChannelSegmentFactory(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Any Number is accepted and narrowed to a long, so a fractional value is truncated.
        long longValue = ((Number) obj).longValue();
        ChannelSegment channelSegment = (ChannelSegment) obj2;
        // reading the sentinel makes sure ChannelSegments is initialized
        ChannelSegment nullSegment = ChannelSegments.NULL_SEGMENT;
        // requireNonNull throws NullPointerException when the given segment's prev is null, so the
        // segment passed in must have one.
        ChannelSegment channelSegment2 =
                new ChannelSegment(
                        longValue, channelSegment, Objects.requireNonNull(channelSegment.prev), 0);
        return channelSegment2;
    }
}
