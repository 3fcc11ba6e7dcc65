/*
 * Draws one row of the recent-changes list as a column of three texts: the file name, the folder
 * path, and a line that joins the action, the name of the device that made the change, and the
 * time. The time is the change's millisecond timestamp, formatted with date and time for the
 * device's locale, or the change's raw time text when no timestamp is set. The caller chooses
 * whether a divider sits above the row and whether a click on the row passes the change to
 * onClick.
 */
package com.quanerix.syncthingandroid.recentchanges

import android.text.format.DateUtils
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import unnamed.ChangeAction
import unnamed.RecentChange

/** The rows of the recent-changes list. */
object ChangeRows {

    /**
     * One change: its name, "[folder]/path", what happened, the device that made
     * it and when. [divider] draws a line above the row; [clickable] lets a click open it.
     */
    @Composable
    fun changeRow(change: RecentChange, divider: Boolean, clickable: Boolean, onClick: (RecentChange) -> Unit) {
        // The context is read once here and serves both the date formatting and the string lookups
        // below.
        val context = LocalContext.current
        if (divider) {
            HorizontalDivider()
        }
        // The clickable modifier comes before padding, so the padded margin is part of the click
        // target too.
        Column(
            Modifier.fillMaxWidth()
                .clickable(enabled = clickable) { onClick(change) }
                .padding(horizontal = 16.dp, vertical = 8.dp),
        ) {
            Text(change.filename, style = MaterialTheme.typography.titleMedium)
            Text(change.folderPath, style = MaterialTheme.typography.bodyMedium)
            // When timeMillis is null, the time shows as rawTime, as it was received.
            val time = change.timeMillis?.let {
                DateUtils.formatDateTime(context, it, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME)
            } ?: change.rawTime
            // Any action other than ADDED or DELETED falls to the else branch and shows as
            // modified.
            val action = when (change.action) {
                ChangeAction.ADDED -> context.getString(com.github.catfriend1.syncthingfork.R.string.change_added)
                ChangeAction.DELETED -> context.getString(com.github.catfriend1.syncthingfork.R.string.change_deleted)
                else -> context.getString(com.github.catfriend1.syncthingfork.R.string.change_modified)
            }
            Text("$action · ${change.modifiedByName} · $time", style = MaterialTheme.typography.bodySmall)
        }
    }
}
