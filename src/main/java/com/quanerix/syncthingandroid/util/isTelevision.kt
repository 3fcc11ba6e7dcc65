package com.quanerix.syncthingandroid.util

import android.content.res.Configuration

/** Whether the UI runs on a television (UI mode type). */
fun Configuration.isTelevision(): Boolean =
    (uiMode and Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION
