package com.vallezo.android.sdk.base.eventbus

import com.vallezo.android.sdk.base.utils.Debug
import org.greenrobot.eventbus.EventBus

private const val TAG = "EventBusExt"

/** Registers the subscriber unless it already is; failures (no @Subscribe methods) are logged. */
fun EventBus.ensureRegister(subscriber: Any) {
    try {
        if (!isRegistered(subscriber)) {
            register(subscriber)
        }
    } catch (e: Exception) {
        Debug.w(TAG, "register ${subscriber.javaClass.simpleName} failed", e)
    }
}

fun EventBus.ensureUnRegister(subscriber: Any) {
    if (isRegistered(subscriber)) {
        unregister(subscriber)
    }
}

/** Posts the event, logging instead of throwing when a subscriber fails. */
fun EventBus.safelyPostEvent(event: Any) {
    try {
        post(event)
    } catch (e: Exception) {
        Debug.w(TAG, "post ${event.javaClass.simpleName} failed", e)
    }
}

@JvmName("ensureRegisterTo")
fun ensureRegister(eventBus: EventBus?, subscriber: Any) {
    eventBus?.ensureRegister(subscriber)
}

@JvmName("ensureUnRegisterFrom")
fun ensureUnRegister(eventBus: EventBus?, subscriber: Any) {
    eventBus?.ensureUnRegister(subscriber)
}

@JvmName("safelyPostEventTo")
fun safelyPostEvent(eventBus: EventBus?, event: Any) {
    eventBus?.safelyPostEvent(event)
}
