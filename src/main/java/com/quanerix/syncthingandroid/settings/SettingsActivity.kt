package com.quanerix.syncthingandroid.settings

import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.runtime.rememberDecoratedNavEntries
import androidx.navigation3.runtime.rememberSaveableStateHolderNavEntryDecorator
import com.quanerix.syncthingandroid.R
import com.quanerix.syncthingandroid.SyncthingApp
import com.quanerix.syncthingandroid.service.SyncthingService
import com.quanerix.syncthingandroid.util.LocalActivityScope
import me.zhanghai.compose.preference.Preference
import me.zhanghai.compose.preference.ProvidePreferenceLocals
import me.zhanghai.compose.preference.createPreferenceFlow
import androidx.compose.runtime.currentComposer
import unnamed.CertificateScreens
import unnamed.ComposeContextImpl
import unnamed.CoroutineScopeHolder
import unnamed.ServiceBoundActivity

/**
 * The settings: a back stack of SettingsRoute destinations, opened at the route that the extra
 * EXTRA_START_DESTINATION names (or at Root), over the app's preferences and the bound service.
 */
class SettingsActivity : ServiceBoundActivity() {

    private val serviceState = mutableStateOf<SyncthingService?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val name = intent.getStringExtra(EXTRA_START_DESTINATION)
        val start = ROUTES.firstOrNull { it.toString() == name } ?: SettingsRoute.Root
        val scope = CoroutineScopeHolder(this)
        val preferenceFlow = createPreferenceFlow((application as SyncthingApp).injector.prefsProvider.get())
        setContent {
            val backStack = remember { mutableStateListOf(start) }
            val navigator = remember { Navigator(backStack, this) }
            MaterialTheme {
                ProvidePreferenceLocals(flow = preferenceFlow) {
                    CompositionLocalProvider(
                        LocalSettingsNavigator provides navigator,
                        LocalSyncthingService provides serviceState.value,
                        LocalActivityScope provides scope,
                    ) {
                        BackHandler(backStack.size > 1) { navigator.navigateUp() }
                        val entries = rememberDecoratedNavEntries(
                            backStack,
                            listOf(rememberSaveableStateHolderNavEntryDecorator()),
                            entryProvider {
                                settingsRootEntry()
                                settingsImportExportEntry()
                                entry<SettingsRoute.CustomCertificate> {
                                    CertificateScreens.CertificateSettingsScreen(ComposeContextImpl.of(currentComposer), 0)
                                }
                            },
                        )
                        entries.last().Content()
                    }
                }
            }
        }
    }

    override fun onStateChanged(state: Int) {
        super.onStateChanged(state)
        serviceState.value = service
    }

    companion object {
        const val EXTRA_START_DESTINATION = "com.quanerix.syncthingandroid.settings.EXTRA_START_DESTINATION"

        private val ROUTES = listOf(
            SettingsRoute.About, SettingsRoute.Behavior, SettingsRoute.CustomCertificate,
            SettingsRoute.Experimental, SettingsRoute.ImportExport, SettingsRoute.Licenses,
            SettingsRoute.Root, SettingsRoute.RunConditions, SettingsRoute.SyncthingOptions,
            SettingsRoute.Troubleshooting, SettingsRoute.UserInterface,
        )
    }
}

/** The settings root: the sections; those with a screen open it. */
fun EntryProviderScope<SettingsRoute>.settingsRootEntry() {
    entry<SettingsRoute.Root> {
        val navigator = LocalSettingsNavigator.current
        SettingsScaffold(title = stringResource(R.string.settings_title)) {
            item { Preference(title = { Text(stringResource(R.string.category_run_conditions)) }, enabled = false) }
            item { Preference(title = { Text(stringResource(R.string.category_user_interface)) }, enabled = false) }
            item { Preference(title = { Text(stringResource(R.string.category_behavior)) }, enabled = false) }
            item { Preference(title = { Text(stringResource(R.string.category_syncthing_options)) }, enabled = false) }
            item {
                Preference(
                    title = { Text(stringResource(R.string.category_backup)) },
                    onClick = { navigator.navigate(SettingsRoute.ImportExport) },
                )
            }
            item {
                Preference(
                    title = { Text(stringResource(R.string.category_custom_certificate)) },
                    onClick = { navigator.navigate(SettingsRoute.CustomCertificate) },
                )
            }
            item { Preference(title = { Text(stringResource(R.string.category_experimental)) }, enabled = false) }
            item { Preference(title = { Text(stringResource(R.string.category_troubleshooting)) }, enabled = false) }
            item { Preference(title = { Text(stringResource(R.string.category_about)) }, enabled = false) }
            item { Preference(title = { Text(stringResource(R.string.category_licenses)) }, enabled = false) }
        }
    }
}
