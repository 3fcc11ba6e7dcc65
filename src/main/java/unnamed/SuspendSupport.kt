package unnamed

import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withTimeoutOrNull
import me.zhanghai.compose.preference.Preferences
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

// The names the suspend blocks (SuspendTask, ImportConfigCoroutine) use for library types.
typealias TwoArgFunction = Function2<Any?, Any?, Any?>
typealias BinaryFunction = Function2<Any?, Any?, Any?>
typealias TaskContinuation = Continuation<*>?
typealias ContinuationHandle = Continuation<*>
typealias TaskScope = CoroutineScope
typealias ScopeRef = CoroutineScope
typealias MutableStateHolder<T> = MutableState<T>
typealias ConfigState = MutableStateFlow<Preferences>
typealias StateFlowImpl = MutableStateFlow<*>
typealias PreferenceSnapshot = Preferences
typealias ValueProducerScope = ProduceStateScope<Any?>
typealias ValueProducerScopeImpl = ProduceStateScope<Any?>

object SuspendMarker {
    val COROUTINE_SUSPENDED: Any get() = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}

object MainDispatchers {
    val main: MainCoroutineDispatcher get() = Dispatchers.Main
}

object IoDispatcher {
    val INSTANCE: CoroutineDispatcher get() = Dispatchers.IO
}

object WorkerDispatcher {
    val shared: CoroutineDispatcher get() = Dispatchers.Default
}

/** A failed resume value, as the suspend blocks' state machines receive it. */
class FailureResult(@JvmField val exception: Throwable)

/**
 * Suspending calls made from a block's state machine: each runs with the block as its
 * continuation and returns COROUTINE_SUSPENDED or its result.
 */
@Suppress("UNCHECKED_CAST")
object CoroutineBuilders {
    fun withContext(context: CoroutineContext, block: Any, completion: Continuation<Any?>): Any? =
        suspend { kotlinx.coroutines.withContext(context, block as suspend CoroutineScope.() -> Any?) }
            .startCoroutineUninterceptedOrReturn(completion)
}

@Suppress("UNCHECKED_CAST")
object Timeouts {
    /** The block's result, or null when it did not finish within the timeout. */
    fun runWithTimeoutOrNull(timeout: Duration, block: Any, completion: Continuation<Any?>): Any? =
        suspend { withTimeoutOrNull(timeout, block as suspend CoroutineScope.() -> Any?) }
            .startCoroutineUninterceptedOrReturn(completion)
}

object DurationUtils {
    fun fromMillis(millis: Long): Duration = millis.milliseconds
}

object StringUtils {
    @JvmStatic
    fun isNotEmpty(text: String?): Boolean = !text.isNullOrEmpty()

    @JvmStatic
    fun isBlank(text: String): Boolean = text.isBlank()

    @JvmStatic
    fun toIntOrNull(text: String): Int? = text.toIntOrNull()

    @JvmStatic
    fun replace(text: String, old: String, new: String): String = text.replace(old, new)
}

object ThemeUtils {
    /** Applies the app theme: an AppCompatDelegate night mode (-1 follows the system). */
    fun applyTheme(mode: Int) = AppCompatDelegate.setDefaultNightMode(mode)
}
