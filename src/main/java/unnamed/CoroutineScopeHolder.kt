package unnamed

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope

/** A screen's work scope: its activity's lifecycle scope, and the activity a result may close. */
class CoroutineScopeHolder(val activity: ComponentActivity) : CoroutineScope by activity.lifecycleScope
