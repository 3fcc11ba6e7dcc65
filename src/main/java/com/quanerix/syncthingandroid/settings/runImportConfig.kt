/*
 * Follows the same order as the export path: clear the alert flag, run importConfig on the
 * caller's dispatcher, then report on the main thread via showImportResult, which also needs the
 * preferences flow and the service.
 */
package com.quanerix.syncthingandroid.settings

import android.content.Context
import androidx.compose.runtime.MutableState
import com.quanerix.syncthingandroid.service.SyncthingService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import me.zhanghai.compose.preference.Preferences

internal suspend fun runImportConfig(
    service: SyncthingService,
    showAlert: MutableState<Boolean>,
    context: Context,
    prefs: MutableStateFlow<Preferences>,
    navigator: Navigator<SettingsRoute>,
) {
    showAlert.value = false
    val success = service.importConfig()
    withContext(Dispatchers.Main) {
        showImportResult(success, context, prefs, service, navigator)
    }
}
