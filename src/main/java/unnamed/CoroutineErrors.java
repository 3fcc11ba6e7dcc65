package unnamed;

import kotlin.NoWhenBranchMatchedException;

/** The failure of a `when` over an enum that met a value it does not list. */
public final class CoroutineErrors {

    private CoroutineErrors() {
    }

    public static void noWhenBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }
}
