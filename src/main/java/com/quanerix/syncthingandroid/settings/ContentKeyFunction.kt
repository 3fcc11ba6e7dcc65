package com.quanerix.syncthingandroid.settings

import androidx.navigation3.runtime.defaultContentKey

// Wrapper for default content key
object ContentKeyFunction : (Any) -> Any {
    /**
     * A single object gives one stable function instance shared by every caller.
     */
    override fun invoke(target: Any): Any = defaultContentKey(target)
}
