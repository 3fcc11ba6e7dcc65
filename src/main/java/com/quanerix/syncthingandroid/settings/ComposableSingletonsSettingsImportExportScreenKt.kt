/*
 * Holds reusable composable lambdas for the import/export settings screen, grouped as a route
 * entry, list items for a lazy list, and text slots for dialogs. Item lambdas for a LazyItemScope
 * build category headers and preferences, passing sibling text lambdas from this object as their
 * title slots. The RowScope lambdas supply OK and Cancel button labels, and the plain lambdas
 * supply dialog titles and bodies. Every label is read through stringResource, so the text is
 * resolved on each composition and follows the current configuration.
 */
package com.quanerix.syncthingandroid.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.quanerix.syncthingandroid.R
import me.zhanghai.compose.preference.PreferenceCategory
import me.zhanghai.compose.preference.Preference

// Shared composable lambdas used by the import/export settings screen.
object SettingsImportExportSingletons {
    /**
     * The route argument is ignored, so every ImportExport route value renders the same screen
     * with no parameters.
     */
    internal val `lambda$_1080303408`: @Composable (SettingsRoute.ImportExport) -> Unit = {
        SettingsImportExportScreen()
    }

    internal val `lambda$309929414`: @Composable () -> Unit = {
        Text(stringResource(R.string.preference_category_explanation))
    }

    /**
     * The title is passed as a lambda, not a string, and is resolved only when PreferenceCategory
     * invokes that slot.
     */
    internal val `lambda$_1560408384`: @Composable LazyItemScope.() -> Unit = {
        PreferenceCategory(title = `lambda$309929414`)
    }

    internal val `lambda$1526421407`: @Composable () -> Unit = {
        Text(stringResource(R.string.backup_password_summary))
    }

    /**
     * The text shown in the title slot is the backup_password_summary string, because no separate
     * summary slot is passed here.
     */
    internal val `lambda$_1604919753`: @Composable LazyItemScope.() -> Unit = {
        Preference(title = `lambda$1526421407`)
    }

    internal val `lambda$85350782`: @Composable () -> Unit = {
        Text(stringResource(R.string.preference_category_prepare))
    }

    internal val `lambda$_2012943368`: @Composable LazyItemScope.() -> Unit = {
        PreferenceCategory(title = `lambda$85350782`)
    }

    internal val `lambda$_1100135371`: @Composable () -> Unit = {
        Text(stringResource(R.string.backup_rel_path_to_zip))
    }

    /**
     * Unlike its neighbours, this item takes no title lambda from the object and defers all
     * rendering to PasswordPreference.
     */
    internal val `lambda$1465976698`: @Composable LazyItemScope.() -> Unit = {
        PasswordPreference()
    }

    internal val `lambda$_1138720063`: @Composable () -> Unit = {
        Text(stringResource(R.string.preference_category_actions))
    }

    internal val `lambda$1057953083`: @Composable LazyItemScope.() -> Unit = {
        PreferenceCategory(title = `lambda$_1138720063`)
    }

    internal val `lambda$649929468`: @Composable LazyItemScope.() -> Unit = {
        ExportConfigPreference()
    }

    internal val `lambda$241905853`: @Composable LazyItemScope.() -> Unit = {
        ImportConfigPreference()
    }

    internal val `lambda$_358148574`: @Composable () -> Unit = {
        Text(stringResource(R.string.backup_password_title))
    }

    /**
     * The RowScope receiver matches button content slots, and the label comes from the platform's
     * android.R.string.ok rather than an app string.
     */
    internal val `lambda$_1691659765`: @Composable RowScope.() -> Unit = {
        Text(stringResource(android.R.string.ok))
    }

    internal val `lambda$985867081`: @Composable RowScope.() -> Unit = {
        Text(stringResource(android.R.string.cancel))
    }

    /**
     * This lambda repeats the same title text as the one above as a separate instance, so either
     * can be passed where a title slot is needed.
     */
    internal val `lambda$920588772`: @Composable () -> Unit = {
        Text(stringResource(R.string.backup_password_title))
    }

    internal val `lambda$1633848994`: @Composable () -> Unit = {
        Text(stringResource(R.string.export_config))
    }

    internal val `lambda$1886988912`: @Composable RowScope.() -> Unit = {
        Text(stringResource(android.R.string.ok))
    }

    internal val `lambda$_248894290`: @Composable RowScope.() -> Unit = {
        Text(stringResource(android.R.string.cancel))
    }

    internal val `lambda$_1977133623`: @Composable () -> Unit = {
        Text(stringResource(R.string.export_config))
    }

    /**
     * Body text for the export confirmation, paired with the export_config title lambdas above.
     */
    internal val `lambda$_897591576`: @Composable () -> Unit = {
        Text(stringResource(R.string.dialog_confirm_export))
    }

    internal val `lambda$_1475417839`: @Composable () -> Unit = {
        Text(stringResource(R.string.import_config))
    }

    internal val `lambda$_1222277921`: @Composable RowScope.() -> Unit = {
        Text(stringResource(android.R.string.ok))
    }

    internal val `lambda$936806173`: @Composable RowScope.() -> Unit = {
        Text(stringResource(android.R.string.cancel))
    }

    internal val `lambda$_791433160`: @Composable () -> Unit = {
        Text(stringResource(R.string.import_config))
    }

    /**
     * Body text for the import confirmation, matching the import_config title lambdas above.
     */
    internal val `lambda$288108887`: @Composable () -> Unit = {
        Text(stringResource(R.string.dialog_confirm_import))
    }
}
