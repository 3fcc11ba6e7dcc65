package com.quanerix.syncthingandroid.recentchanges

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.github.catfriend1.syncthingfork.R
import com.quanerix.syncthingandroid.service.RestApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.ActionDispatcher
import unnamed.RecentChange
import unnamed.ServiceBoundActivity
import unnamed.SuspendTask

/**
 * The latest changes the daemon saw in the folders (drawer item 2): file, folder and path, the
 * device that made the change, and when. The list is queried each time the daemon's API is up.
 */
class RecentChangesActivity : ServiceBoundActivity() {

    /** The rows (RecentChange), newest first; SuspendTask kind 6 fills it. */
    val changesState = mutableStateOf<List<*>>(emptyList<RecentChange>())
    val loadingState = mutableStateOf(true)
    var isQuerying = false

    /** Opens a clicked change: a file in an app that views (or installs) it, a folder in a file manager. */
    @Suppress("UNCHECKED_CAST")
    private val openChange = ActionDispatcher(
        1, this, RecentChangesActivity::class.java, "openChange", "openChange(Lunnamed/RecentChange;)V", 0, 2,
    ) as (RecentChange) -> Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.recent_changes_title)
        setContent {
            MaterialTheme {
                RecentChangesScreen()
            }
        }
    }

    override fun onApiAvailable(api: RestApi) {
        if (isQuerying) {
            return
        }
        isQuerying = true
        loadingState.value = true
        @Suppress("UNCHECKED_CAST")
        lifecycleScope.launch(block = SuspendTask(api, this, null, 6) as suspend CoroutineScope.() -> Unit)
    }

    @Composable
    private fun RecentChangesScreen() {
        val changes = changesState.value.filterIsInstance<RecentChange>()
        Box(Modifier.fillMaxSize()) {
            when {
                loadingState.value -> CircularProgressIndicator(Modifier.align(Alignment.Center))
                changes.isEmpty() -> Text(
                    stringResource(R.string.no_recent_changes),
                    Modifier.align(Alignment.Center).padding(16.dp),
                )
                else -> LazyColumn(Modifier.fillMaxSize()) {
                    itemsIndexed(changes) { index, change ->
                        ChangeRows.changeRow(change, index > 0, true, openChange)
                    }
                }
            }
        }
    }
}
