/*
 * Starts syncing for the reader as one Rx chain. The chain checks the sync conditions, gets the
 * current reader replicator manager, starts that manager and writes user data from the database to
 * protobuf. It then prepares the sync gateway if needed and, on the tree replicator's scheduler,
 * posts an event that starts the doc replicator with the bean. Each stage throws away its own
 * value, so callers receive this action.
 */
package com.vallezo.android.sdk.reader.db.replicator.action

import com.couchbase.lite.CouchbaseLiteException
import com.vallezo.android.sdk.base.utils.NetworkUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.couchbase.bean.StartReplicatorBean
import com.vallezo.android.sdk.reader.db.replicator.ReaderReplicatorManager
import com.vallezo.android.sdk.reader.db.replicator.ReaderTreeReplicator
import com.vallezo.android.sdk.reader.db.replicator.event.StartReaderDocReplicatorEvent
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.note.action.CheckNoteSyncConditionAction
import com.vallezo.android.sdk.replicator.note.bean.NoteCloudSyncCheckArgs
import com.vallezo.android.sdk.replicator.note.proto.pb.UserPBDataContext
import com.vallezo.android.sdk.replicator.note.proto.pb.UserPbFactory
import com.vallezo.android.sdk.replicator.replicator.ReplicatorManager
import com.vallezo.android.sdk.replicator.replicator.action.PrepareSyncAction
import com.vallezo.android.sdk.replicator.utils.KSyncLogUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer

class StartReaderSyncAction(private val startReplicatorBean: StartReplicatorBean,
                            private val checkArgs: NoteCloudSyncCheckArgs = NoteCloudSyncCheckArgs()) : BaseReaderSyncAction<StartReaderSyncAction>() {


    /**
     * The manager is looked up only once the condition check has emitted. If the check errors, or
     * completes without emitting, no replicator is started.
     */
    override fun create(): Observable<StartReaderSyncAction> {
        return CheckNoteSyncConditionAction(checkArgs).
                build().
                flatMap { getCurReaderRepManagerObservable() }.
                flatMap { start(it) }
    }

    /**
     * This runs inside a map in start, so a database exception arrives as an onError of the chain
     * and the gateway and doc steps never run.
     */
    @Throws(CouchbaseLiteException::class)
    private fun exportUserData() {
        UserPbFactory.exportToPBFromDB(UserPBDataContext())
    }

    /**
     * Off Wi-Fi, preparation is skipped entirely. On Wi-Fi, PrepareSyncAction runs only when no
     * sync gateway is set and a user is logged in. Every path emits this action, so the chain
     * always continues.
     */
    private fun ensureSyncReady(): Observable<StartReaderSyncAction> {
        if (!NetworkUtils.isWifiConnected(ResManager.getAppContext())) {
            return Observable.just(this)
        }
        return if (KSyncBundle.getSyncGateway() == null && AccountDataBundle.isAlreadyLogin()) {
            PrepareSyncAction().build().map { this }
        } else {
            Observable.just(this)
        }
    }


    private fun onSyncAll(replicator: ReaderTreeReplicator) {

    }


    /**
     * When syncAll is set, onSyncAll is called before the start event is posted. The log records
     * how many doc ids the bean carries.
     */
    private fun startDocReplicator(replicator: ReaderTreeReplicator): StartReaderSyncAction {
        if (startReplicatorBean.syncAll) {
            onSyncAll(replicator)
        }
        KSyncLogUtils.d(StartReaderSyncAction::class.java, "start reader doc size: " + startReplicatorBean.syncDocIdList.size)
        replicator.post(StartReaderDocReplicatorEvent(startReplicatorBean))
        return this
    }


    /**
     * The order matters: the manager is started in doOnNext before user data is exported, and the
     * gateway step runs before the switch to the tree replicator's scheduler. As a result the
     * event is posted on that scheduler.
     */
    fun start(readerReplicatorManager: ReaderReplicatorManager): Observable<StartReaderSyncAction> {
        return readerReplicatorManager.createObservable().
                doOnNext(ReplicatorStarter).
                map { exportUserData() }.
                flatMap { ensureSyncReady() }.
                observeOn(readerReplicatorManager.treeReplicator.observeOn).
                map { startDocReplicator(readerReplicatorManager.treeReplicator) }.
                map { this }
    }

    /**
     * This is a single stateless consumer, so one instance is shared by every chain that uses it.
     */
    object ReplicatorStarter : Consumer<ReplicatorManager> {

        private fun startReplicator(replicatorManager: ReplicatorManager) {
            replicatorManager.start()
        }

        override fun accept(t: ReplicatorManager) {
            startReplicator(t)
        }
    }


}
