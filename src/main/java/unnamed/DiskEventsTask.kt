package unnamed

import com.quanerix.syncthingandroid.service.RestApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Asks the daemon for its latest disk events, newest first (SuspendTask kind 6). */
class DiskEventsTask(
    private val api: RestApi,
    completion: Continuation<*>?,
    kind: Byte,
) : suspend (CoroutineScope) -> List<*> {
    override suspend fun invoke(p1: CoroutineScope): List<*> = suspendCancellableCoroutine { continuation ->
        api.getDiskEvents(LIMIT) { continuation.resume(it) }
    }

    companion object {
        /** How many of the latest events the screen lists. */
        const val LIMIT = 100
    }
}
