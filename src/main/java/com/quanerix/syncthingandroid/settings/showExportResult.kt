/*
 * Reports an export result. On success it shows a long toast and moves one step back in settings
 * navigation. On failure it shows an error toast and opens the log screen.
 */
package com.quanerix.syncthingandroid.settings

import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.quanerix.syncthingandroid.R
import com.quanerix.syncthingandroid.activities.LogActivity

internal fun showExportResult(
    success: Boolean,
    context: Context,
    navigator: Navigator<SettingsRoute>,
) {
    if (success) {
        Toast.makeText(context, R.string.config_export_successful_no_path, Toast.LENGTH_LONG).show()
        navigator.navigateUp()
    } else {
        Toast.makeText(context, R.string.config_export_failed, Toast.LENGTH_LONG).show()
        // The log screen is started from the passed context, not through the settings navigator.
        val logIntent = Intent(context, LogActivity::class.java)
        context.startActivity(logIntent)
    }
}
