/*
 * Clears the alert flag and runs the config export on the caller's dispatcher, then switches to
 * the main thread to report the result through showExportResult.
 */
package com.quanerix.syncthingandroid.settings

import android.content.Context
import androidx.compose.runtime.MutableState
import com.quanerix.syncthingandroid.service.SyncthingService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun runExportConfig(
    service: SyncthingService,
    showAlert: MutableState<Boolean>,
    context: Context,
    navigator: Navigator<SettingsRoute>,
) {
    showAlert.value = false
    val success = service.exportConfig()
    // The toast, activity start and navigation in showExportResult all run on the main thread.
    withContext(Dispatchers.Main) {
        showExportResult(success, context, navigator)
    }
}
