package unnamed;

import kotlin.jvm.functions.Function0;

/** A function of no arguments (a click handler or a value producer). */
public interface Callback extends Function0 {
}
