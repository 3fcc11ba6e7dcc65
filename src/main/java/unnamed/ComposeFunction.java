package unnamed;

import kotlin.jvm.functions.Function2;

/** A function of two arguments: composable content (composer, flags) or an effect (scope, continuation). */
public interface ComposeFunction extends Function2 {
}
