/*
 * Hosts all the settings screens in one activity. onCreate turns the launch extra into the first
 * route of a back stack, and Compose draws only the entry for the last route on that stack. The
 * Navigator pushes and pops the stack. Composition locals hand every entry the navigator, the
 * bound service (null until bound) and one coroutine scope for the whole activity. The service
 * reaches the screens through serviceState, which onStateChanged refreshes, so entries that read
 * LocalSyncthingService recompose once the service binds or changes state.
 */
package com.quanerix.syncthingandroid.settings

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.runtime.rememberDecoratedNavEntries
import androidx.navigation3.runtime.rememberSaveableStateHolderNavEntryDecorator
import com.mikepenz.aboutlibraries.Libs
import com.mikepenz.aboutlibraries.util.withJson
import com.quanerix.syncthingandroid.R
import com.quanerix.syncthingandroid.SyncthingApp
import com.quanerix.syncthingandroid.service.SyncthingService
import com.quanerix.syncthingandroid.util.LocalActivityScope
import me.zhanghai.compose.preference.Preference
import me.zhanghai.compose.preference.ProvidePreferenceLocals
import me.zhanghai.compose.preference.TextFieldPreference
import me.zhanghai.compose.preference.createPreferenceFlow
import me.zhanghai.compose.preference.rememberPreferenceState
import unnamed.CertificateScreens
import unnamed.ComposeContextImpl
import unnamed.ConfigXml
import unnamed.CoroutineScopeHolder
import unnamed.NumberValidator
import unnamed.PreferenceItem
import unnamed.PreferenceStore
import unnamed.RunConditionMonitor
import unnamed.ServiceBoundActivity
import unnamed.ThemedContent
import unnamed.UiComposerImpl

/**
 * The settings: a back stack of SettingsRoute destinations, opened at the route that the extra
 * EXTRA_START_DESTINATION names (or at Root), over the app's preferences and the bound service.
 */
class SettingsActivity : ServiceBoundActivity() {

    /**
     * Compose state, so a new value here recomposes whatever reads LocalSyncthingService; it
     * starts null, so every screen must cope with having no service.
     */
    private val serviceState = mutableStateOf<SyncthingService?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra is compared with each route's toString(), which for a data object is its
        // simple name: "RunConditions" opens that screen on a one-route stack, from which
        // navigateUp finishes the activity. A missing or unknown name falls back to Root.
        val name = intent.getStringExtra(EXTRA_START_DESTINATION)
        val start = ROUTES.firstOrNull { it.toString() == name } ?: SettingsRoute.Root
        // Made once per activity instance, outside composition, so work started on it is not
        // cancelled when the entry that started it leaves the screen.
        val scope = CoroutineScopeHolder(this)
        // ProvidePreferenceLocals below hands this flow to rememberPreferenceState, so the screens
        // read and write the app's shared preferences.
        val preferenceFlow = createPreferenceFlow((application as SyncthingApp).injector.prefsProvider.get())
        setContent {
            // remember, not rememberSaveable: the stack survives recomposition, but a recreated
            // activity starts again from start.
            val backStack = remember { mutableStateListOf(start) }
            val navigator = remember { Navigator(backStack, this) }
            MaterialTheme {
                ProvidePreferenceLocals(flow = preferenceFlow) {
                    // serviceState.value is read inside composition, so this provider follows each
                    // assignment made in onStateChanged.
                    CompositionLocalProvider(
                        LocalSettingsNavigator provides navigator,
                        LocalSyncthingService provides serviceState.value,
                        LocalActivityScope provides scope,
                    ) {
                        // Enabled only while a route sits below the top one; with a single route
                        // the system back gesture gets its default handling.
                        BackHandler(backStack.size > 1) { navigator.navigateUp() }
                        // Wraps each route on the stack in an entry; the saveable-state decorator
                        // keeps each entry's saved UI state while its route stays on the stack.
                        val entries = rememberDecoratedNavEntries(
                            backStack,
                            listOf(rememberSaveableStateHolderNavEntryDecorator()),
                            entryProvider {
                                settingsRootEntry()
                                settingsImportExportEntry()
                                settingsRunConditionsEntry()
                                settingsOptionsEntry()
                                settingsLicensesEntry()
                                // CustomCertificate is the one route registered inline, drawn with
                                // the current composer.
                                entry<SettingsRoute.CustomCertificate> {
                                    CertificateScreens.CertificateSettingsScreen(ComposeContextImpl.of(currentComposer), 0)
                                }
                            },
                        )
                        // Only the top entry is drawn; the entries below keep their saved state
                        // for when navigateUp returns to them.
                        entries.last().Content()
                    }
                }
            }
        }
    }

    /**
     * super runs first, and then the service that super left in place is copied into the Compose
     * state.
     */
    override fun onStateChanged(state: Int) {
        super.onStateChanged(state)
        serviceState.value = service
    }

    companion object {
        const val EXTRA_START_DESTINATION = "com.quanerix.syncthingandroid.settings.EXTRA_START_DESTINATION"

        /**
         * Every SettingsRoute object, searched by name in onCreate. A route left out of this list
         * cannot be opened by the extra and opens Root instead.
         */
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
    // Five sections navigate (RunConditions, SyncthingOptions, ImportExport, CustomCertificate,
    // Licenses). The other five are shown with enabled = false and have no onClick.
    entry<SettingsRoute.Root> {
        val navigator = LocalSettingsNavigator.current
        SettingsScaffold(title = stringResource(R.string.settings_title)) {
            item {
                Preference(
                    title = { Text(stringResource(R.string.category_run_conditions)) },
                    onClick = { navigator.navigate(SettingsRoute.RunConditions) },
                )
            }
            item { Preference(title = { Text(stringResource(R.string.category_user_interface)) }, enabled = false) }
            item { Preference(title = { Text(stringResource(R.string.category_behavior)) }, enabled = false) }
            item {
                Preference(
                    title = { Text(stringResource(R.string.category_syncthing_options)) },
                    onClick = { navigator.navigate(SettingsRoute.SyncthingOptions) },
                )
            }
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
            item {
                Preference(
                    title = { Text(stringResource(R.string.category_licenses)) },
                    onClick = { navigator.navigate(SettingsRoute.Licenses) },
                )
            }
        }
    }
}

/** A preference's state as the options card's PreferenceItem. */
@Suppress("UNCHECKED_CAST")
@androidx.compose.runtime.Composable
private fun <T> preferenceItem(key: String, default: T): PreferenceItem {
    // The cast drops T, so a preference of any type fits PreferenceItem. remember(state) builds a
    // new item only when the state object itself changes.
    val state = rememberPreferenceState(key, default) as MutableState<Any?>
    return remember(state) { PreferenceItem(state) }
}

/**
 * Run conditions: the options card over the preferences that RunConditionMonitor reads; when one
 * changed, leaving the section asks the monitor to decide again.
 */
fun EntryProviderScope<SettingsRoute>.settingsRunConditionsEntry() {
    entry<SettingsRoute.RunConditions> {
        // values and labels are paired by index; the first value is the default power source.
        val values = stringArrayResource(R.array.power_source_values)
        val labels = stringArrayResource(R.array.power_source_labels)
        val powerSource = preferenceItem("power_source", values[0])
        val wifi = preferenceItem("run_only_on_wifi", false)
        val powerSaving = preferenceItem("respect_power_saving", true)
        val schedule = preferenceItem("run_on_time_schedule", false)
        // changed starts false, so leaving the screen without an edit sends nothing.
        val store = remember { PreferenceStore(mutableStateOf(false)) }
        val context = LocalContext.current
        // onDispose runs when this entry leaves composition (it is popped, or the activity goes
        // away). The monitor is therefore asked to decide again once per visit, not once per edit.
        DisposableEffect(store) {
            onDispose {
                if (store.changed.value) {
                    LocalBroadcastManager.getInstance(context)
                        .sendBroadcast(Intent(RunConditionMonitor.ACTION_UPDATE_SHOULD_RUN_DECISION))
                }
            }
        }
        SettingsScaffold(title = stringResource(R.string.category_run_conditions)) {
            item {
                ThemedContent(values, powerSource, wifi, powerSaving, schedule, store, labels, 0)
                    .invoke(null, UiComposerImpl.of(currentComposer), 0)
            }
        }
    }
}

/**
 * Daemon options: the Web GUI port of config.xml, checked by NumberValidator's port range; the
 * service moves the daemon to a new port.
 */
fun EntryProviderScope<SettingsRoute>.settingsOptionsEntry() {
    entry<SettingsRoute.SyncthingOptions> {
        val context = LocalContext.current
        val service = LocalSyncthingService.current
        // The message takes the range 1024 to 65535 as its two format arguments.
        val message = stringResource(R.string.invalid_port_number, 1024, 65535)
        // Until the daemon has written config.xml there is no port to show.
        val port = remember { mutableStateOf(runCatching { ConfigXml(context).apply { readConfig() }.webGuiUrl.port }.getOrNull()) }
        SettingsScaffold(title = stringResource(R.string.category_syncthing_options)) {
            // The item is added only when config.xml could be read. The port is read once when the
            // entry is first composed, so it stays the same until the screen is opened again.
            port.value?.let { current -> item {
                // onValueChange shows the new port first and then calls setWebGuiPort, which stops
                // the daemon, waits up to 10 seconds for it to exit, rewrites config.xml and
                // restarts it if it was running. All of this happens before the call returns.
                // While the service is null, enabled is false, so no edit is dropped.
                TextFieldPreference(
                    value = current,
                    onValueChange = {
                        port.value = it
                        service?.setWebGuiPort(it)
                    },
                    title = { Text(stringResource(R.string.webui_port_title)) },
                    enabled = service != null,
                    textToValue = { NumberValidator(context, message, 2).invoke(it) as Int? },
                    summary = { Text(current.toString()) },
                )
            } }
        }
    }
}

/** Licenses: the app's libraries (the raw resource aboutlibraries, made from pom.xml at the build). */
fun EntryProviderScope<SettingsRoute>.settingsLicensesEntry() {
    entry<SettingsRoute.Licenses> {
        val context = LocalContext.current
        // The JSON resource is parsed once per entry composition and kept by remember.
        val libraries = remember { Libs.Builder().withJson(context, R.raw.aboutlibraries).build().libraries }
        SettingsScaffold(title = stringResource(R.string.category_licenses)) {
            for (library in libraries) {
                // Keyed by uniqueId, so each library keeps its item key across recompositions.
                item(library.uniqueId) {
                    // Summary: the version, a line break, then the license names joined by
                    // joinToString's default ", ", e.g. "x\nApache-2.0, MIT".
                    Preference(
                        title = { Text(library.name) },
                        summary = { Text(library.artifactVersion + "\n" + library.licenses.joinToString { it.name }) },
                    )
                }
            }
        }
    }
}
