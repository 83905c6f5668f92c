/*
 * Closes the doc replicator for one replicator info and then schedules the next doc replicator.
 * Call setReplicatorInfo before subscribing, because the value is forced with !! inside the chain.
 * A missing value surfaces as a stream error at run time.
 */
package com.vallezo.android.sdk.replicator.replicator.action

import com.vallezo.android.sdk.replicator.bean.ReplicatorInfo
import com.vallezo.android.sdk.replicator.replicator.ReplicatorManager
import io.reactivex.rxjava3.core.Observable

class CloseDocReplicatorAndScheduleAction(replicatorManager: ReplicatorManager)
    : BaseReplicatorManagerAction<CloseDocReplicatorAndScheduleAction>(replicatorManager) {

    private var replicatorInfo: ReplicatorInfo? = null
    private var success = false

    override fun create(): Observable<CloseDocReplicatorAndScheduleAction> {
        // The success flag is read at subscription time, not when it is set. Scheduling starts
        // once for each emission of the close action.
        return createObservable().flatMap {
            CloseFinishedDocReplicatorAction(replicatorManager).setReplicatorInfoList(listOf(replicatorInfo!!))
                    .setSuccess(success).build()
        }.flatMap {
                    ScheduleNextDocReplicatorAction(replicatorManager).build()
                }
                .map { this }
    }

    fun setReplicatorInfo(replicatorInfo: ReplicatorInfo): CloseDocReplicatorAndScheduleAction {
        this.replicatorInfo = replicatorInfo
        return this
    }

    fun setSuccess(success: Boolean): CloseDocReplicatorAndScheduleAction {
        this.success = success
        return this
    }
}
