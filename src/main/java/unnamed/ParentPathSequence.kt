package unnamed

import java.io.File
import kotlin.coroutines.Continuation

/**
 * The block of a sequence iterator that yields the parent directories of a relative path,
 * innermost first: "a/b/c" gives "a/b", then "a".
 */
class ParentPathSequence(
    private val path: String,
    completion: Continuation<*>?,
) : Function2<Any?, Any?, Any?> {
    private val parents: suspend SequenceScope<String>.() -> Unit = {
        var end = path.lastIndexOf(File.separatorChar)
        while (end > 0) {
            val parent = path.substring(0, end)
            yield(parent)
            end = parent.lastIndexOf(File.separatorChar)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? = (parents as Function2<Any?, Any?, Any?>)(p1, p2)
}
