package com.vallezo.android.sdk.base.eventbus

import org.greenrobot.eventbus.EventBus

/**
 * Holds one EventBus, its own unless one is given. Registering twice or unregistering a stranger is a no-op; posting
 * failures are logged instead of thrown.
 */
open class EventBusHolder @JvmOverloads constructor(val eventBus: EventBus = EventBus()) {

    fun register(subscriber: Any) {
        eventBus.ensureRegister(subscriber)
    }

    fun unRegister(subscriber: Any) {
        eventBus.ensureUnRegister(subscriber)
    }

    fun post(event: Any) {
        eventBus.post(event)
    }

    fun safelyPostEvent(event: Any) {
        eventBus.safelyPostEvent(event)
    }
}
