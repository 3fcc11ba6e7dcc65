package unnamed;

/**
 * The composer as CertificateDialogContent names it and its calls: T is the compound key hash and
 * S the inserting flag, read again after each group call.
 */
public final class os0 extends ComposeContextImpl {
    public long T;
    public boolean S;

    private os0(androidx.compose.runtime.Composer real) {
        super(real);
    }

    public static os0 of(androidx.compose.runtime.Composer composer) {
        return new os0(composer);
    }

    @Override
    protected void sync() {
        super.sync();
        T = compoundKeyHash;
        S = inserting;
    }

    public boolean R(int flags, boolean parametersChanged) {
        return shouldExecute(flags, parametersChanged);
    }

    public void U() {
        skipToGroupEnd();
    }

    public hw1 l() {
        return new hw1(currentLocalMap());
    }

    public void d0() {
        startNode();
    }

    public void k(d00 factory) {
        createNode(factory);
    }

    public void m0() {
        useNode();
    }

    public void q(boolean node) {
        endGroup(node);
    }

    public Object j(if0 local) {
        return consume(local);
    }
}
