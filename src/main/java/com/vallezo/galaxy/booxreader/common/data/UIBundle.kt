/*
 * Flags destruction and takes its event bus from a DocumentCollectionBundle; init must precede
 * eventBus use.
 */
package com.vallezo.galaxy.booxreader.common.data

import org.greenrobot.eventbus.EventBus

class UIBundle {

    var isDestroyed = false
    lateinit var eventBus:EventBus

    fun destroy() {
        this.isDestroyed = true
    }

    fun init(bundle: DocumentCollectionBundle) {
        eventBus = bundle.eventBus
    }
}
