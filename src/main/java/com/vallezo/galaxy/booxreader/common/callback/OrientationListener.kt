/*
 * Turns each configuration change into an OrientationChangedEvent carrying the new orientation
 * value, posted on GlobalBundle's event bus; low-memory callbacks are ignored.
 */
package com.vallezo.galaxy.booxreader.common.callback

import android.content.ComponentCallbacks
import android.content.res.Configuration
import com.vallezo.android.sdk.universal.editor.GlobalBundle
import com.vallezo.galaxy.booxreader.common.event.OrientationChangedEvent

object OrientationListener : ComponentCallbacks {

    override fun onConfigurationChanged(newConfig: Configuration) {
        GlobalBundle.postEvent(OrientationChangedEvent(newConfig.orientation))
    }

    override fun onLowMemory() {

    }
}
