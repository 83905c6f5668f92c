/*
 * Closes one finished document replicator and then asks the manager to schedule the next one,
 * emitting the action itself when both steps finish. The two nested actions are chained with
 * flatMap, so scheduling starts only after the close action emits. setReplicatorInfo must be
 * called before the observable runs, since the lateinit field is read inside it.
 */
package com.vallezo.android.sdk.reader.db.replicator.action

import com.vallezo.android.sdk.replicator.bean.ReplicatorInfo
import com.vallezo.android.sdk.replicator.replicator.ReplicatorManager
import com.vallezo.android.sdk.replicator.replicator.action.BaseReplicatorManagerAction
import com.vallezo.android.sdk.replicator.replicator.action.CloseFinishedDocReplicatorAction
import com.vallezo.android.sdk.replicator.replicator.action.ScheduleNextDocReplicatorAction
import io.reactivex.rxjava3.core.Observable

class CloseDocReplicatorAndScheduleAction(replicatorManager: ReplicatorManager) : BaseReplicatorManagerAction<CloseDocReplicatorAndScheduleAction>(replicatorManager) {

    private lateinit var replicatorInfo: ReplicatorInfo
    /**
     * Passed to the close action as its success flag; stays false unless setSuccess is called.
     */
    private var success = false

    override fun create(): Observable<CloseDocReplicatorAndScheduleAction> {
        return createObservable()
                .flatMap {
                    CloseFinishedDocReplicatorAction(replicatorManager)
                            .setReplicatorInfoList(listOf(replicatorInfo))
                            .setSuccess(success)
                            .build()
                }
                .flatMap{
                    ScheduleNextDocReplicatorAction(replicatorManager).build()
                }
                .map {
                    this
                }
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
