/*
 * Reports that the replication described by replicatorInfo has ended; isSuccess stays false unless
 * withSuccess sets it.
 */
package com.vallezo.android.sdk.reader.db.replicator.event

import com.vallezo.android.sdk.replicator.bean.ReplicatorInfo

class ReaderDocSyncFinishEvent(val replicatorInfo: ReplicatorInfo) {
    var isSuccess = false

    /**
     * Returns this, so the flag can be set while the event is built inline.
     */
    fun withSuccess(success: Boolean): ReaderDocSyncFinishEvent {
        this.isSuccess = success
        return this
    }
}
