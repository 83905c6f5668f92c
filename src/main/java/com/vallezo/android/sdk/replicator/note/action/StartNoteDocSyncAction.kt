/*
 * Starts document replication for notes by chaining several steps on one observable. The chain
 * first runs the sync-condition check, then gets the current note replicator manager, starts it
 * and exports user data to protobuf. On Wi-Fi it may prepare the sync gateway, and on a full sync
 * it purges force-removed notes. It then fills the bean's document id list and posts a
 * StartNoteDocReplicatorEvent to the tree replicator. Each stage re-emits this action, so the
 * stream ends with this instance, and an error in any step ends it.
 */
package com.vallezo.android.sdk.replicator.note.action

import com.couchbase.lite.CouchbaseLiteException
import com.couchbase.lite.DataSource
import com.couchbase.lite.QueryBuilder
import com.couchbase.lite.Result
import com.couchbase.lite.SelectResult
import com.vallezo.android.sdk.base.utils.NetworkUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.couchbase.bean.StartReplicatorBean
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.data.couchbase.utils.ProviderInfoUtils
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.event.StartNoteDocReplicatorEvent
import com.vallezo.android.sdk.replicator.note.NoteReplicatorManager
import com.vallezo.android.sdk.replicator.note.bean.NoteCloudSyncCheckArgs
import com.vallezo.android.sdk.replicator.note.db.loadParentIds
import com.vallezo.android.sdk.replicator.note.proto.pb.UserPBDataContext
import com.vallezo.android.sdk.replicator.note.proto.pb.UserPbFactory
import com.vallezo.android.sdk.replicator.replicator.ReplicatorManager
import com.vallezo.android.sdk.replicator.replicator.action.PrepareSyncAction
import com.vallezo.android.sdk.replicator.replicator.action.PurgeForceRemoveNoteDataAction
import com.vallezo.android.sdk.replicator.utils.CouchExpressionUtils
import com.vallezo.android.sdk.replicator.utils.KSyncLogUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer

class StartNoteDocSyncAction(private val startReplicatorBean: StartReplicatorBean, private val checkArgs: NoteCloudSyncCheckArgs = NoteCloudSyncCheckArgs()) : BaseNoteSyncAction<StartNoteDocSyncAction>() {

    /**
     * Stateless consumer that starts whatever ReplicatorManager is emitted; as an object, one
     * instance serves every action.
     */
    private object DocReplicatorStartConsumer : Consumer<ReplicatorManager> {
        override fun accept(t: ReplicatorManager) {
            t.start()
        }
    }

    /**
     * The check must emit before the manager is fetched; if it errors, start is never reached.
     */
    override fun create(): Observable<StartNoteDocSyncAction> {
        return CheckNoteSyncConditionAction(checkArgs).build()
                .flatMap { getCurNoteRepManagerObservable() }
                .flatMap { repManager -> start(repManager) }
    }

    @Throws(CouchbaseLiteException::class)
    fun exportUserData() {
        UserPbFactory.exportToPBFromDB(UserPBDataContext())
    }

    fun start(noteReplicatorManager: NoteReplicatorManager): Observable<StartNoteDocSyncAction> {
        return noteReplicatorManager.createObservable()
                .doOnNext(DocReplicatorStartConsumer)
                .map {
                    // exportUserData returns Unit, so the next stage receives Unit and ignores it;
                    // a CouchbaseLiteException thrown here becomes a stream error.
                    exportUserData()
                }
                .flatMap {
                    // Without Wi-Fi only the gateway preparation is skipped; purging and posting
                    // the event still follow.
                    if (!NetworkUtils.isWifiConnected(ResManager.getAppContext())) {
                        return@flatMap Observable.just(this@StartNoteDocSyncAction)
                    }
                    //prepare to sync in case prepare action has not been called.
                    if (KSyncBundle.getSyncGateway() == null && AccountDataBundle.isAlreadyLogin()) {
                        // The prepare action's own result is discarded and replaced by this
                        // action.
                        return@flatMap PrepareSyncAction().build().map { _ -> this@StartNoteDocSyncAction }
                    }
                    Observable.just(this@StartNoteDocSyncAction)
                }.observeOn(noteReplicatorManager.treeReplicator.observeOn)
                .flatMap {
                    // Only a full sync purges force-removed note data, and the purge completes
                    // before the id list below is built.
                    if (!startReplicatorBean.syncAll) {
                        return@flatMap Observable.just(this@StartNoteDocSyncAction)
                    }
                    PurgeForceRemoveNoteDataAction().build().map { _-> this@StartNoteDocSyncAction }
                }
                .observeOn(noteReplicatorManager.treeReplicator.observeOn).map {
                    if (startReplicatorBean.syncAll) {
                        // A set, so a uniqueId returned by several rows is sent only once.
                        val list = mutableSetOf<String>()
                        // Selects uniqueId and type from the tree collection, filtered by the
                        // tree, enabled, not-commit and sync-enabled expressions.
                        val selectSQLResult = QueryBuilder.select(SelectResult.property("uniqueId"),
                                SelectResult.property("type"))
                                .from(DataSource.collection(noteReplicatorManager.treeReplicator.ensureCollectionRequireNonNull()))
                                .where(CouchUtils.noteTreeExpression()
                                        .and(CouchExpressionUtils.isNoteEnabledExpression())
                                        .and(CouchExpressionUtils.notCommitDocExpression())
                                        .and(CouchExpressionUtils.docSyncEnableExpression()))
                        var result: List<Result>?
                        try {
                            // A failed query is logged and treated as no rows, so syncDocIdList
                            // becomes empty instead of the stream failing.
                            result = selectSQLResult.execute().allResults()
                        } catch (e: CouchbaseLiteException) {
                            e.printStackTrace()
                            result = null
                        }
                        val rootList = arrayListOf<String>()
                        // Rows with no uniqueId are skipped.
                        result?.forEach { result ->
                            result.getString("uniqueId")?.let { noteId ->
                                list.add(noteId)
                                if (result.getInt("type") == 0) {
                                    rootList.add(noteId)
                                }
                            }
                        }
                        // Replaces the bean's list outright, discarding any ids the caller put
                        // there.
                        startReplicatorBean.syncDocIdList = list.toMutableList()
                    } else {
                        val noteProvider = KSyncBundle.getDbProviderBundle().getNoteProvider(ProviderInfoUtils.getUserNoteTreeProviderInfo(AccountDataBundle.getSyncUserId()))
                        val list = arrayListOf<String>()
                        // Parent ids go to a separate list and are appended after the loop,
                        // because adding to syncDocIdList while iterating it would throw a
                        // ConcurrentModificationException. Duplicates are kept: for ids a and b
                        // sharing parent p, the result is a, b, p, p, assuming loadParentIds
                        // returns only the parents. They are also added to libraryDocIdList.
                        startReplicatorBean.syncDocIdList.forEach { item ->
                            loadParentIds(noteProvider, item).let { updateIds ->
                                list += updateIds
                                startReplicatorBean.libraryDocIdList.addAll(updateIds)
                            }
                        }
                        startReplicatorBean.syncDocIdList.addAll(list)
                    }
                    KSyncLogUtils.d(StartNoteDocSyncAction::class.java, "start note size: ${startReplicatorBean.syncDocIdList.size}")
                    // The event carries this same bean, so the id lists set above travel with it.
                    noteReplicatorManager.treeReplicator.post(StartNoteDocReplicatorEvent(startReplicatorBean))
                    this@StartNoteDocSyncAction
                }.map {
                    this@StartNoteDocSyncAction
                }
    }
}
