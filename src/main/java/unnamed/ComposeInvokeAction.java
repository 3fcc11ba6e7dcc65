/*
 * Captures three values, a flags word and a mode, so that a later two-argument call can forward
 * them to l73.k along with the composer it receives.
 */
package unnamed;

public final class ComposeInvokeAction extends ComposeLambdaBase implements SuspendFunction2 {
    public final ComposeState first;
    public final ComposeContext second;
    public final ComposeContent third;
    public final int flags;
    public final byte mode;

    public ComposeInvokeAction(ComposeState first, ComposeContext second, ComposeContent third, int flags, int mode) {
        super(2);
        this.first = first;
        this.second = second;
        this.third = third;
        this.flags = flags;
        this.mode = (byte) mode;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        oz composer = (oz) obj;
        ((Number) obj2).intValue();
        l73.k(this.first, this.second, this.third, composer, ra0.P(this.flags | 1), this.mode);
        return n63.a;
    }
}
