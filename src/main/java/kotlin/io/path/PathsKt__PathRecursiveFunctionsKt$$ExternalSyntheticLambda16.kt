package kotlin.io.path

import java.nio.file.Path
import java.util.ArrayList

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3

// Passes the captured values and the visitor builder on to the lambda body in PathsKt__PathRecursiveFunctionsKt.
class `PathsKt__PathRecursiveFunctionsKt$$ExternalSyntheticLambda16`(
    @JvmField val `f$0`: ArrayList<*>,
    @JvmField val `f$1`: Function3<*, *, *, *>,
    @JvmField val `f$2`: Path,
    @JvmField val `f$3`: Path,
    @JvmField val `f$4`: Path,
    @JvmField val `f$5`: Function3<*, *, *, *>
) : Function1<Any?, Any?> {
    /**
     * Forwards the six stored values in field order, then the argument; a null or
     * non-FileVisitorBuilder argument fails the cast and throws.
     */
    override fun invoke(o: Any?): Any? = PathsKt__PathRecursiveFunctionsKt.`$r8$lambda$maPUS8U_FzYa8q_qD4rmnhC6Pa4`(
        `f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`,
        o as FileVisitorBuilder
    )
}
