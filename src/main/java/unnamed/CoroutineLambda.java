package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Base of the app's suspend blocks (SuspendTask, ImportConfigCoroutine): the Kotlin coroutine
 * library's suspend lambda, which Kotlin code cannot extend itself (the class is internal there).
 * A block made with a null completion is a template that create() copies for each run.
 */
public abstract class CoroutineLambda extends SuspendLambda {

    @SuppressWarnings({"rawtypes", "unchecked"})
    public CoroutineLambda(int arity, Continuation completion) {
        super(arity, completion);
    }
}
