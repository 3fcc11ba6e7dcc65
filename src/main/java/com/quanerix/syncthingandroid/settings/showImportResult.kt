/*
 * Reports an import result. On success it reapplies the app theme from the imported preferences
 * and asks the service to re-evaluate run conditions before navigating back. On failure it shows
 * an error toast and opens the log screen.
 */
package com.quanerix.syncthingandroid.settings

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import com.quanerix.syncthingandroid.R
import com.quanerix.syncthingandroid.activities.LogActivity
import com.quanerix.syncthingandroid.service.SyncthingService
import kotlinx.coroutines.flow.MutableStateFlow
import me.zhanghai.compose.preference.Preferences

internal fun showImportResult(
    success: Boolean,
    context: Context,
    prefs: MutableStateFlow<Preferences>,
    service: SyncthingService,
    navigator: Navigator<SettingsRoute>,
) {
    if (success) {
        Toast.makeText(context, R.string.config_imported_successful, Toast.LENGTH_LONG).show()
        // Apply app theme
        val appThemeRaw: Any? = prefs.value["app_theme"]
        // The stored value may be an Int or a numeric String, so "2" becomes 2, while a
        // non-numeric string such as "abc" or any other type yields null.
        val appThemeSnapshot: Int? = when (appThemeRaw) {
            is Int -> appThemeRaw
            is String -> appThemeRaw.toIntOrNull()
            else -> null
        }
        // A null snapshot falls back to following the system night mode.
        AppCompatDelegate.setDefaultNightMode(appThemeSnapshot ?: AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        service.evaluateRunConditions()
        navigator.navigateUp()
    } else {
        Toast.makeText(context, R.string.config_import_failed_no_path, Toast.LENGTH_LONG).show()
        val logIntent = Intent(context, LogActivity::class.java)
        context.startActivity(logIntent)
    }
}
