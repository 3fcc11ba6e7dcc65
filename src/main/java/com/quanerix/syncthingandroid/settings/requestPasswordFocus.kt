/*
 * Asks the given focus requester to move input focus to its field.
 */
package com.quanerix.syncthingandroid.settings

import androidx.compose.ui.focus.FocusRequester

internal fun requestPasswordFocus(focusRequester: FocusRequester) {
    focusRequester.requestFocus()
}
