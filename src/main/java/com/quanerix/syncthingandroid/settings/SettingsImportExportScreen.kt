/*
 * Builds the backup settings screen: a navigation entry shows a scaffold of intro text, an
 * editable backup path, a password row, and export and import actions. The path and password are
 * read and written through preference states keyed "backup_rel_path_to_zip" and "backup_password",
 * so edits are stored outside these composables. The export and import rows are enabled only while
 * LocalSyncthingService provides a service. Confirming either dialog launches the work on
 * Dispatchers.IO and passes along the dialog's visibility state. Dialog flags live in
 * rememberSaveable state, so an open dialog stays open across recreation.
 */
package com.quanerix.syncthingandroid.settings

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.password
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.isSensitiveData
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.Box
import androidx.navigation3.runtime.EntryProviderScope
import com.quanerix.syncthingandroid.R
import com.quanerix.syncthingandroid.util.LocalActivityScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.zhanghai.compose.preference.Preference
import me.zhanghai.compose.preference.LocalPreferenceFlow
import me.zhanghai.compose.preference.LocalPreferenceTheme
import me.zhanghai.compose.preference.TextFieldPreference
import me.zhanghai.compose.preference.TwoTargetPreference
import me.zhanghai.compose.preference.rememberPreferenceState

/**
 * Registers the ImportExport route so that an entry provider built with this scope renders
 * SettingsImportExportScreen for it.
 */
fun EntryProviderScope<SettingsRoute>.settingsImportExportEntry() {
    entry<SettingsRoute.ImportExport> {
        SettingsImportExportScreen()
    }
}

/**
 * Blank paths never reach the user. textToValue turns a blank entry into the default before it is
 * stored, and the summary shows the default if the stored value is blank. For example, clearing
 * the field and confirming stores "backups/syncthing/config.zip".
 */
@Composable
fun SettingsImportExportScreen() {
    // Used when the stored backup location is blank
    val defaultBackupPath = "backups/syncthing/config.zip"
    // Local preference state for backup location (used by UI)
    val backupLocationState = rememberPreferenceState(
        "backup_rel_path_to_zip",
        defaultBackupPath,
    )
    SettingsScaffold(
        title = stringResource(R.string.category_backup),
    ) {
        item { BackupIntroItem() }
        item { BackupSectionTitleItem() }
        item { BackupDescriptionItem() }
        item {
            TextFieldPreference(
                state = backupLocationState,
                title = { BackupPathTitle() },
                textToValue = { it.ifBlank { defaultBackupPath } },
                summary = { Text(backupLocationState.value.ifBlank { defaultBackupPath }) },
            )
        }
        // Items render top to bottom in this order, so the password row sits between the path
        // field and the export and import actions.
        item { PasswordPreference() }
        item { ExportConfigPreference() }
        item { ImportConfigPreference() }
        item { BackupFooterItem() }
    }
}

/**
 * Shows the password state in the summary, offers a show/hide toggle as the second target, and
 * edits the value in a dialog opened by tapping the row.
 */
@Composable
internal fun PasswordPreference() {
    val theme = LocalPreferenceTheme.current
    val backupPasswordState = rememberPreferenceState("backup_password", "")
    val passwordSet = backupPasswordState.value.isNotBlank()
    // The eye toggle appears only when a non-blank password is stored. With no password the second
    // target is empty.
    val showPasswordClearText = passwordSet
    // This flag changes only the summary text, never the stored value. Because it is saved, a
    // revealed password stays revealed after recreation.
    val showPasswordVisibility = rememberSaveable { mutableStateOf(false) }
    val openDialog = rememberSaveable { mutableStateOf(false) }

    // Cases are checked in order: a blank password shows the not-set text, a hidden password shows
    // the masked text, and otherwise the real value is formatted in. For example, with "abc"
    // stored and visibility on, "abc" is the format argument.
    val passwordText = when {
        backupPasswordState.value.isBlank() ->  stringResource(R.string.backup_password_not_set)
        !showPasswordVisibility.value -> stringResource(R.string.backup_password_set_masked)
        else -> stringResource(R.string.backup_password_set, backupPasswordState.value)
    }

    TwoTargetPreference(
        title = { PasswordPreferenceIcon() },
        secondTarget = {
            if (showPasswordClearText) {
                // The minimum width matches the theme's icon container, so the toggle lines up
                // with other preference icons.
                Box(modifier = Modifier
                    .defaultMinSize(minWidth = theme.iconContainerMinWidth)
                ) {
                    IconButton(
                        onClick = {
                            showPasswordVisibility.value = !showPasswordVisibility.value
                        },
                        colors = IconButtonDefaults.iconButtonColors(contentColor = theme.iconColor),
                    ) {
                        Icon(
                            imageVector = if (showPasswordVisibility.value) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
                            contentDescription = stringResource(R.string.toggle_password_visibility),
                        )
                    }
                }
            }
        },
        modifier = Modifier.semantics(mergeDescendants = false) {
            // Marks the row as a password and as sensitive data for accessibility and other
            // semantics consumers, since the summary may show the clear text.
            password()
            isSensitiveData = true
        },
        summary = {
            Text(
                text = passwordText,
            )
        },
        onClick = {
            openDialog.value = true
        },
    )

    if (openDialog.value) {
        // This state exists only while the dialog is composed. Each opening seeds it from the
        // stored password with the cursor at the end, so an edit that was cancelled is gone the
        // next time. TextFieldValue.Saver keeps the draft across recreation while the dialog stays
        // open.
        val textFieldValue = rememberSaveable(
            stateSaver = TextFieldValue.Saver
        ) { mutableStateOf(TextFieldValue(
            text = backupPasswordState.value,
            selection = TextRange(backupPasswordState.value.length),
        )) }
        // Shared by the OK button and the keyboard action. It stores the text exactly as typed; a
        // blank value then reads as "not set".
        val onConfirm = {
            backupPasswordState.value = textFieldValue.value.text
            openDialog.value = false
        }
        // Dismissing by tapping outside or by Cancel only closes the dialog; nothing is written to
        // backup_password.
        AlertDialog(
            title = { PasswordDialogTitle() },
            text = {
                val focusRequester = remember { FocusRequester() }
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
                    .focusRequester(focusRequester)
                ) {
                    OutlinedTextField(
                        value = textFieldValue.value,
                        onValueChange = {
                            textFieldValue.value = it
                        },
                        modifier = Modifier.fillMaxWidth(),
                        keyboardActions = KeyboardActions {
                            // The single-argument KeyboardActions runs on any IME action, so Done,
                            // Go or Enter all confirm the same way OK does.
                            onConfirm()
                        },
                        singleLine = true,
                    )
                }
                LaunchedEffect(focusRequester) {
                    // Keyed on a remembered requester, so it runs once each time the dialog text
                    // is composed, not on every recomposition.
                    requestPasswordFocus(focusRequester)
                }
            },
            onDismissRequest = {
                openDialog.value = false
            },
            confirmButton = {
                TextButton(
                    onClick = onConfirm,
                ) {
                    Text(
                        text = "OK",
                    )
                }
            },
            dismissButton = {
                TextButton(
                    onClick = { openDialog.value = false },
                ) {
                    Text(
                        text = "Cancel",
                    )
                }
            },
        )
    }
}

/**
 * The Export button does not close its dialog itself. The visibility state goes to runExportConfig
 * together with the context and navigator.
 */
@Composable
internal fun ExportConfigPreference() {
    val context = LocalContext.current
    val scope = LocalActivityScope.current
    val settingsNavigator = LocalSettingsNavigator.current
    // A null service disables the row, which also keeps the dialog from opening through a click.
    val service = LocalSyncthingService.current

    // Dialog state for export confirmation
    val showExportDialog = rememberSaveable { mutableStateOf(false) }

    val enabled = service != null
    Preference(
        title = { ExportConfigTitle() },
        enabled = enabled,
        onClick = {
            showExportDialog.value = true
        },
    )
    // The confirm handler checks the service again because the lambda captures this composition's
    // value. If it is null, nothing is launched and the dialog stays open.
    if (showExportDialog.value) {
        AlertDialog(
            onDismissRequest = { showExportDialog.value = false },
            confirmButton = {
                TextButton(onClick = {
                    if (service != null) {
                        //launch in background thread
                        scope.launch(Dispatchers.IO) {
                            // Runs off the main thread in the coroutine scope from
                            // LocalActivityScope, not a scope tied to this composable.
                            runExportConfig(service, showExportDialog, context, settingsNavigator)
                        }
                    }
                }) { Text("Export") }
            },
            dismissButton = {
                TextButton(onClick = { showExportDialog.value = false }) { Text("Cancel") }
            },
            title = { ExportDialogTitle() },
            text = {
                ExportDialogText()
            }
        )
    }
}

/**
 * Follows the same pattern as export, but also hands the preference flow to runImportConfig.
 */
@Composable
internal fun ImportConfigPreference() {
    val context = LocalContext.current
    val scope = LocalActivityScope.current
    val settingsNavigator = LocalSettingsNavigator.current
    val service = LocalSyncthingService.current
    // Read here because composition locals can only be read during composition, not inside the
    // launched coroutine.
    val preferenceFlow = LocalPreferenceFlow.current

    // Dialog state for import confirmation
    val showImportDialog = rememberSaveable { mutableStateOf(false) }

    val enabled = service != null
    Preference(
        title = { ImportConfigTitle() },
        enabled = enabled,
        onClick = {
            showImportDialog.value = true
        },
    )
    // As with export, confirming leaves the dialog open; only Cancel or dismissal clear
    // showImportDialog here, and runImportConfig receives the state itself.
    if (showImportDialog.value) {
        AlertDialog(
            onDismissRequest = { showImportDialog.value = false },
            confirmButton = {
                TextButton(onClick = {
                    if (service != null) {
                        //launch in background thread
                        scope.launch(Dispatchers.IO) {
                            // Named arguments map showImportDialog to showAlert and preferenceFlow
                            // to prefs.
                            runImportConfig(
                                service = service,
                                showAlert = showImportDialog,
                                context = context,
                                prefs = preferenceFlow,
                                navigator = settingsNavigator,
                            )
                        }
                    }
                }) { Text("Import") }
            },
            dismissButton = {
                TextButton(onClick = { showImportDialog.value = false }) { Text("Cancel") }
            },
            title = { ImportDialogTitle() },
            text = {
                ImportDialogText()
            }
        )
    }
}
