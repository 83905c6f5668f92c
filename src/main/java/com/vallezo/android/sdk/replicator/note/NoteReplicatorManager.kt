/*
 * Supplies the note-specific parts that ReplicatorManager calls: the commit-point action, one
 * NoteDocReplicator per ReplicatorInfo, and the handler for when every document has finished. On
 * the main thread it also reacts to bus events. A start event either hands a full sync to the tree
 * replicator or queues per-document replicators and schedules the next one. A document finish
 * event is passed on to close and schedule, and each data progress event exports user protobuf
 * data to the database and posts PullUserDataEvent.
 */
package com.vallezo.android.sdk.replicator.note

import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.bean.ReplicatorInfo
import com.vallezo.android.sdk.replicator.event.DataSyncProgressEvent
import com.vallezo.android.sdk.replicator.event.NoteDocSyncFinishEvent
import com.vallezo.android.sdk.replicator.event.PullUserDataEvent
import com.vallezo.android.sdk.replicator.event.StartNoteDocReplicatorEvent
import com.vallezo.android.sdk.replicator.event.TotalSyncNoteProgressEvent
import com.vallezo.android.sdk.replicator.note.action.AddNoteDocCommitPointAction
import com.vallezo.android.sdk.replicator.note.action.HandleAllNoteSyncFinishedAction
import com.vallezo.android.sdk.replicator.note.action.StartNoteTreeReplicatorAction
import com.vallezo.android.sdk.replicator.note.action.StartUserDataReplicatorAction
import com.vallezo.android.sdk.replicator.note.proto.pb.UserPBDataContext
import com.vallezo.android.sdk.replicator.note.proto.pb.UserPbFactory
import com.vallezo.android.sdk.replicator.replicator.DocReplicator
import com.vallezo.android.sdk.replicator.replicator.ReplicatorManager
import com.vallezo.android.sdk.replicator.replicator.action.AddPendingDocReplicatorAction
import com.vallezo.android.sdk.replicator.replicator.action.CloseDocReplicatorAndScheduleAction
import com.vallezo.android.sdk.replicator.replicator.action.ScheduleNextDocReplicatorAction

import io.reactivex.rxjava3.core.Observable

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NoteReplicatorManager(treeReplicator: NoteTreeReplicator) : ReplicatorManager() {

    override val treeReplicator: NoteTreeReplicator = treeReplicator

    override fun addCommitPoint(replicatorInfo: ReplicatorInfo): Observable<ReplicatorInfo> {
        // Whatever the action emits is replaced by the same replicatorInfo, so callers get back
        // the info they passed each time the commit point action emits.
        return AddNoteDocCommitPointAction(treeReplicator, replicatorInfo)
                .build().map { replicatorInfo }
    }

    override fun createDocReplicator(replicatorInfo: ReplicatorInfo): DocReplicator {
        return NoteDocReplicator(treeReplicator, replicatorInfo)
    }

    override fun onAllDocsSyncFinished() {
        HandleAllNoteSyncFinishedAction(this).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDocDataSyncProgressEvent(event: DataSyncProgressEvent) {
        // This runs for every DataSyncProgressEvent, whatever its counts or finished flag. The
        // value produced by the second map is only the result of post and is discarded.
        createObservable().map { UserPbFactory.exportToDBFromPB(UserPBDataContext()) }
                .map { KSyncBundle.eventBusHolder.post(PullUserDataEvent()) }.subscribe()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDocSyncFinishEvent(event: NoteDocSyncFinishEvent) {
        // Both the replicatorInfo and the success flag come straight from the finished document's
        // event.
        CloseDocReplicatorAndScheduleAction(this)
                .setReplicatorInfo(event.replicatorInfo).setSuccess(event.isSuccess).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStartNoteDocReplicatorEvent(event: StartNoteDocReplicatorEvent) {
        if (!AccountDataBundle.isAlreadyLogin()) {
            return
        }

        // Only a full sync with no listed ids takes the tree path, and it returns early without
        // starting user data or queuing documents. For example, syncAll true with an empty list
        // goes to the tree action, while syncAll true with ["a"] goes on to the per-document path.
        if (event.startReplicatorBean.syncAll && event.startReplicatorBean.syncDocIdList.isEmpty()) {
            StartNoteTreeReplicatorAction(event.startReplicatorBean).execute()
            return
        }

        StartUserDataReplicatorAction().execute()

        createObservable().map { mergeStartReplicatorBean(event.startReplicatorBean) }.subscribe()

        // Because of the flatMap, scheduling runs only after the pending-add action emits, and
        // once for each of its emissions.
        AddPendingDocReplicatorAction(this, event.startReplicatorBean).build()
                .flatMap { ScheduleNextDocReplicatorAction(this).build() }.subscribe()

    }

    override fun postProgress(): ReplicatorManager {
        // The progress value is inherited from ReplicatorManager and posted on the shared
        // KSyncBundle bus.
        KSyncBundle.eventBusHolder.post(TotalSyncNoteProgressEvent(progress))
        return this
    }
}
