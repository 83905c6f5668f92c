/*
 * Holds a list of document ids plus a trigger source code that defaults to 1 and is changed by a
 * chaining setter.
 */
package com.vallezo.android.sdk.replicator.event

class StartNoteReplicatorEvent(val docIdList: List<String>) {
    var triggerSource = 1
        private set

    fun setTriggerSource(triggerSource: Int): StartNoteReplicatorEvent {
        this.triggerSource = triggerSource
        return this
    }
}
