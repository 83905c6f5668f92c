/*
 * Pairs a request id with a status that starts at 1 and is changed by a chaining setter.
 */
package com.vallezo.android.sdk.replicator.event

class DocRequestEvent
    (val requestId: String) {
    var status: Int = 1
        private set

    fun setStatus(status: Int): DocRequestEvent {
        this.status = status
        return this
    }
}
