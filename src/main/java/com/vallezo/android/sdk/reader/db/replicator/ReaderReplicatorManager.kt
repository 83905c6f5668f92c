/*
 * Coordinates reader document replication for one user on top of ReplicatorManager, supplying
 * reader document replicators, commit points and progress events. Two EventBus handlers, both on
 * the main thread, drive the flow. A start event either launches a whole-tree sync or queues the
 * named documents and schedules the next one. A finish event either requeues a waiting document
 * and arms a timer, or closes the document and schedules on. Whether sync runs at all follows the
 * reader sync option.
 */
package com.vallezo.android.sdk.reader.db.replicator

import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.reader.db.replicator.action.AddReaderDocCommitAction
import com.vallezo.android.sdk.reader.db.replicator.action.AddWaitingDocReplicatorAction
import com.vallezo.android.sdk.reader.db.replicator.action.CloseDocReplicatorAndScheduleAction
import com.vallezo.android.sdk.reader.db.replicator.action.StartReaderTreeReplicatorAction
import com.vallezo.android.sdk.reader.db.replicator.event.ReaderDocSyncFinishEvent
import com.vallezo.android.sdk.reader.db.replicator.event.StartReaderDocReplicatorEvent
import com.vallezo.android.sdk.reader.db.replicator.event.TotalSyncReaderProgressEvent
import com.vallezo.android.sdk.reader.db.replicator.utils.ReaderSyncConfig
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.bean.ReplicatorInfo
import com.vallezo.android.sdk.replicator.replicator.ReplicatorManager
import com.vallezo.android.sdk.replicator.replicator.action.AddPendingDocReplicatorAction
import com.vallezo.android.sdk.replicator.replicator.action.ScheduleNextDocReplicatorAction
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReaderReplicatorManager(override val treeReplicator: ReaderTreeReplicator) : ReplicatorManager() {

    val readerTreeReplicator: ReaderTreeReplicator
        get() = treeReplicator

    override fun createDocReplicator(replicatorInfo: ReplicatorInfo) = ReaderDocReplicator(treeReplicator, replicatorInfo)

    /**
     * Posts the inherited progress value on the shared event bus and returns this manager.
     */
    override fun postProgress() = also {
        KSyncBundle.eventBusHolder.post(TotalSyncReaderProgressEvent(progress))
    }

    /**
     * The commit action emits itself, and CommitInfoMapper reduces it back to the ReplicatorInfo
     * it was built with.
     */
    override fun addCommitPoint(replicatorInfo: ReplicatorInfo): Observable<ReplicatorInfo> {
        return AddReaderDocCommitAction(replicatorInfo).build().map(CommitInfoMapper)
    }

    override val isSyncEnabled get() = ReaderSyncConfig.getReaderSyncOption().get()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReaderDocSyncFinishEvent(event: ReaderDocSyncFinishEvent) {
        // A waiting document is not closed; it is queued again for the timer to retry, and the
        // early return skips the close-and-schedule step.
        if (event.replicatorInfo.isWaiting()) {
            AddWaitingDocReplicatorAction(this).setReplicatorInfo(event.replicatorInfo).execute()
            timerScheduleWaitingReplicator()
            return
        }
        CloseDocReplicatorAndScheduleAction(this)
                .setReplicatorInfo(event.replicatorInfo)
                .setSuccess(event.isSuccess)
                .execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStartReaderDocReplicatorEvent(event: StartReaderDocReplicatorEvent) {
        // Start events that arrive while no account is logged in are ignored.
        if(!AccountDataBundle.isAlreadyLogin()) {
            return
        }
        // syncAll with an empty id list means the whole tree; a non-empty list still takes the
        // per-document path even when syncAll is set.
        if (event.startReplicatorBean.syncAll && event.startReplicatorBean.syncDocIdList.isEmpty()) {
            StartReaderTreeReplicatorAction(event.startReplicatorBean).execute()
            return
        }
        // The merge runs in its own chain, subscribed separately from the pending-document chain
        // below.
        createObservable().map {
            mergeStartReplicatorBean(event.startReplicatorBean)
        }.subscribe()
        // The next document is scheduled only after the pending-add action emits.
        AddPendingDocReplicatorAction(this, event.startReplicatorBean).build().flatMap {
            ScheduleNextDocReplicatorAction(this).build()
        }.subscribe()
    }

    object CommitInfoMapper : Function<AddReaderDocCommitAction, ReplicatorInfo> {
        override fun apply(t: AddReaderDocCommitAction) = t.replicatorInfo
    }
}
