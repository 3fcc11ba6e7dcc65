package com.quanerix.syncthingandroid.util

import androidx.compose.runtime.staticCompositionLocalOf
import unnamed.CoroutineScopeHolder

/** The hosting activity's scope, for work that must outlive the composable that starts it. */
val LocalActivityScope = staticCompositionLocalOf<CoroutineScopeHolder> {
    error("LocalActivityScope is not provided")
}
