package unnamed

import android.content.Context
import com.quanerix.syncthingandroid.service.SyncthingService
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * A value that a settings screen shows once it is read off the main thread
 * (ImportConfigCoroutine kind 5): the service's preference [key], null without a service.
 */
class ServiceQuery(
    private val context: Context?,
    private val key: String?,
    private val service: SyncthingService?,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(p1: CoroutineScope): Any? = service?.preferences?.all?.get(key)
}
