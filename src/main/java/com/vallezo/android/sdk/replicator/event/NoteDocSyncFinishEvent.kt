/*
 * Pairs a ReplicatorInfo with a public success flag, false by default, that a chaining setter can
 * also set.
 */
package com.vallezo.android.sdk.replicator.event

import com.vallezo.android.sdk.replicator.bean.ReplicatorInfo

class NoteDocSyncFinishEvent constructor(val replicatorInfo: ReplicatorInfo) {
    var isSuccess = false

    fun setSuccessAndGet(isSuccessEvent: Boolean): NoteDocSyncFinishEvent {
        isSuccess = isSuccessEvent
        return this
    }
}
