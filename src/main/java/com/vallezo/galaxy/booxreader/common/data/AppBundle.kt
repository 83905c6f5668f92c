/*
 * Single app-wide access point for the event bus taken from GlobalBundle and for the document
 * collection bundle, whose lifecycle follows init and destroy here.
 */
package com.vallezo.galaxy.booxreader.common.data

import com.vallezo.android.sdk.base.eventbus.ensureRegister
import com.vallezo.android.sdk.base.eventbus.ensureUnRegister
import com.vallezo.android.sdk.base.eventbus.safelyPostEvent
import com.vallezo.android.sdk.universal.editor.GlobalBundle

object AppBundle {

    val eventBus = GlobalBundle.getEventBus()

    val docCollectionBundle = DocumentCollectionBundle()


    fun register(subscriber: Any) {
        ensureRegister(eventBus, subscriber)
    }

    fun unregister(subscriber: Any) {
        ensureUnRegister(eventBus, subscriber)
    }

    fun postEvent(event: Any?) {
        eventBus.post(event)
    }

    fun safelyPostEvent(event: Any) {
        eventBus.safelyPostEvent(event)
    }

    fun init() {
        // init and destroy only forward to the document collection bundle, so callers pair them
        // around its use.
        docCollectionBundle.init()
    }

    fun destroy() {
        docCollectionBundle.destroy()
    }

}
