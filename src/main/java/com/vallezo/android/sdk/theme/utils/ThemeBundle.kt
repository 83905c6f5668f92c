/*
 * Gives theme code its own EventBus instance, kept apart from EventBus.getDefault() and created
 * lazily on first use. Only subscribers registered here receive events sent through postEvent.
 */
package com.vallezo.android.sdk.theme.utils

import com.vallezo.android.sdk.base.eventbus.ensureRegister
import com.vallezo.android.sdk.base.eventbus.ensureUnRegister

import org.greenrobot.eventbus.EventBus

object ThemeBundle {

    val eventBus: EventBus by lazy {
        EventBus()
    }

    fun postEvent(event: Any) {
        eventBus.post(event)
    }

    fun register(subscriber: Any) {
        eventBus.ensureRegister(subscriber)
    }

    fun unRegister(subscriber: Any) {
        eventBus.ensureUnRegister(subscriber)
    }

}
