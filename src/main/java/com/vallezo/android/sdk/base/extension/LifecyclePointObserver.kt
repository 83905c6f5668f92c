/*
 * Sends one chosen lifecycle event to a handler and ignores every other event.
 */
package com.vallezo.android.sdk.base.extension

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

open class LifecyclePointObserver(val point: Lifecycle.Event, val handler: (LifecyclePointObserver) -> Unit) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == point) {
            // The handler gets this observer instance, not the source owner.
            handler(this)
        }
    }
}
