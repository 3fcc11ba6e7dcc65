package com.quanerix.syncthingandroid.settings

import androidx.compose.runtime.compositionLocalOf
import com.quanerix.syncthingandroid.service.SyncthingService

/** The bound service, or null until the settings activity is bound to it. */
val LocalSyncthingService = compositionLocalOf<SyncthingService?> { null }
