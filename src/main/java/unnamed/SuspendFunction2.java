package unnamed;

/** A suspend block of a LaunchedEffect: (CoroutineScope, Continuation). */
public interface SuspendFunction2 {
}
