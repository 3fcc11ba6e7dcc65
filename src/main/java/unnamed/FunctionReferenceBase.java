package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;

/** A Kotlin function reference bound to a receiver (such as activity::method). */
public abstract class FunctionReferenceBase extends FunctionReferenceImpl {

    public final Object boundReceiver;

    public FunctionReferenceBase(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
        this.boundReceiver = receiver;
    }
}
