package unnamed

import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.github.catfriend1.syncthingfork.R
import com.quanerix.syncthingandroid.activities.LogActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Reports an export on the main thread (SuspendTask kind 9): a toast, then the screen closes; on
 * failure the log screen opens so the cause can be seen.
 */
class ExportResultTask(
    private val success: Boolean,
    private val context: Context,
    private val scope: CoroutineScopeHolder,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        if (success) {
            Toast.makeText(context, R.string.config_export_successful_no_path, Toast.LENGTH_LONG).show()
            scope.activity.finish()
        } else {
            Toast.makeText(context, R.string.config_export_failed, Toast.LENGTH_LONG).show()
            context.startActivity(Intent(context, LogActivity::class.java))
        }
    }
}
