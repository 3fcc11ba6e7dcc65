package com.quanerix.syncthingandroid.settings

import androidx.activity.ComponentActivity
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.staticCompositionLocalOf

/** Moves through a back stack of routes; going up from the first route leaves the activity. */
class Navigator<T : Any>(private val backStack: SnapshotStateList<T>, private val activity: ComponentActivity) {

    fun navigate(route: T) {
        backStack.add(route)
    }

    fun navigateUp() {
        if (backStack.size > 1) {
            backStack.removeAt(backStack.lastIndex)
        } else {
            activity.finish()
        }
    }
}

val LocalSettingsNavigator = staticCompositionLocalOf<Navigator<SettingsRoute>> {
    error("LocalSettingsNavigator is not provided")
}
