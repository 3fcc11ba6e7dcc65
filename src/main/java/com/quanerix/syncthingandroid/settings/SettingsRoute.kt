/*
 * Each settings destination is a serializable data object, eleven in all, and the sealed interface
 * keeps the set closed. SettingsActivity looks them up by name and pushes them onto its back
 * stack.
 */
package com.quanerix.syncthingandroid.settings

import kotlinx.serialization.Serializable

/** The destinations of the settings screens. */
@Serializable
sealed interface SettingsRoute {
    /**
     * A data object's toString() is its bare name, and that name is what the start extra is
     * compared with.
     */
    @Serializable data object About : SettingsRoute
    @Serializable data object Behavior : SettingsRoute
    @Serializable data object CustomCertificate : SettingsRoute
    @Serializable data object Experimental : SettingsRoute
    @Serializable data object ImportExport : SettingsRoute
    @Serializable data object Licenses : SettingsRoute
    @Serializable data object Root : SettingsRoute
    @Serializable data object RunConditions : SettingsRoute
    @Serializable data object SyncthingOptions : SettingsRoute
    @Serializable data object Troubleshooting : SettingsRoute
    @Serializable data object UserInterface : SettingsRoute
}
