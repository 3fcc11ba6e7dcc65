package com.quanerix.syncthingandroid.settings

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// The titles and texts of the Import/Export screen, from its composable singletons (named
// apart from the class that the Compose compiler makes for the screen file's own lambdas).
private val singletons = SettingsImportExportSingletons

@Composable
fun LazyItemScope.BackupIntroItem() = singletons.`lambda$_1560408384`(this)

@Composable
fun LazyItemScope.BackupSectionTitleItem() = singletons.`lambda$_2012943368`(this)

@Composable
fun LazyItemScope.BackupDescriptionItem() = singletons.`lambda$_1604919753`(this)

@Composable
fun BackupPathTitle() = singletons.`lambda$_1100135371`()

@Composable
fun PasswordPreferenceIcon() = singletons.`lambda$920588772`()

@Composable
fun PasswordDialogTitle() = singletons.`lambda$_358148574`()

@Composable
fun ExportConfigTitle() = singletons.`lambda$1633848994`()

@Composable
fun ExportDialogTitle() = singletons.`lambda$_1977133623`()

@Composable
fun ExportDialogText() = singletons.`lambda$_897591576`()

@Composable
fun ImportConfigTitle() = singletons.`lambda$_1475417839`()

@Composable
fun ImportDialogTitle() = singletons.`lambda$_791433160`()

@Composable
fun ImportDialogText() = singletons.`lambda$288108887`()

/** Room below the last item for the navigation bar. */
@Composable
fun BackupFooterItem() = Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
