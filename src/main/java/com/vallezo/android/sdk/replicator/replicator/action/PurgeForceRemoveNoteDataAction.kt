/*
 * Purges note documents that are uncommitted, force-removed and of type 1, or only the ids the
 * caller passed in, and can then replicate those deletions. The flow takes the current note
 * replicator manager and opens its tree replicator. It then resolves the id list and purges each
 * id in turn through PurgeNoteDocDataAction. When syncDeleteSyncTree is set and the device is
 * online, it finally starts a tree replication for the same ids. docIdList serves as both input
 * and accumulator, so after the query it also holds the ids that were found.
 */
package com.vallezo.android.sdk.replicator.replicator.action

import com.couchbase.lite.CouchbaseLiteException
import com.couchbase.lite.DataSource
import com.couchbase.lite.QueryBuilder
import com.couchbase.lite.Result
import com.couchbase.lite.SelectResult
import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.base.extension.takeLastOne
import com.vallezo.android.sdk.base.utils.NetworkUtils
import com.vallezo.android.sdk.data.couchbase.bean.StartReplicatorBean
import com.vallezo.android.sdk.replicator.note.action.BaseNoteSyncAction
import com.vallezo.android.sdk.replicator.note.action.StartNoteTreeReplicatorAction
import com.vallezo.android.sdk.replicator.replicator.BaseReplicator
import com.vallezo.android.sdk.replicator.replicator.ReplicatorManager
import com.vallezo.android.sdk.replicator.utils.CouchExpressionUtils
import com.vallezo.android.sdk.replicator.utils.KSyncLogUtils
import io.reactivex.rxjava3.core.Observable

class PurgeForceRemoveNoteDataAction(
        val docIdList: MutableList<String> = mutableListOf(),
        private val syncDeleteSyncTree: Boolean = false) : BaseNoteSyncAction<PurgeForceRemoveNoteDataAction>() {

    override fun create(): Observable<PurgeForceRemoveNoteDataAction> {
        return getCurNoteRepManagerObservable()
                .flatMap { purgeWithReplicator(it) }
    }

    private fun purgeWithReplicator(replicatorManager: ReplicatorManager): Observable<PurgeForceRemoveNoteDataAction> {
        // The purge stream can emit the id list several times, so takeLastOne sits in front of
        // syncDeleteDocs.
        return replicatorManager.treeReplicator.createBaseObservable()
                .map { queryForceRemovedDocIds(it) }
                .concatMap { purgeNoteDocs(it) }
                .takeLastOne()
                .flatMap { syncDeleteDocs(it) }
    }

    private fun purgeNoteDocs(idList: MutableList<String>): Observable<MutableList<String>> {
        // If the list is empty, the list is emitted once and no purge action is built.
        if (idList.isEmpty()) {
            return Observable.just(idList)
        }
        // concatMap purges the documents one after another, in list order. map re-emits the same
        // idList for every item a purge emits, so one call can yield several copies of the list.
        return Observable.fromIterable(idList)
                .concatMap { PurgeNoteDocDataAction(it).build() }
                .map {
                    idList
                }
    }

    // Uses the given ids if any, otherwise collects the uncommitted, force-removed documents.
    private fun queryForceRemovedDocIds(treeReplicator: BaseReplicator): MutableList<String> {
        // A non-blank caller list skips the query completely, and the query results are never
        // merged into it.
        if (docIdList.isNonBlank()) {
            return docIdList
        }
        val query = QueryBuilder
                .select(SelectResult.property("uniqueId"))
                .from(DataSource.collection(treeReplicator.ensureCollectionRequireNonNull()))
                .where(
                        CouchExpressionUtils.notCommitDocExpression()
                                .and(CouchExpressionUtils.docForceRemovedExpression())
                                .and(CouchExpressionUtils.docTypeExpression(1))
                )

        // If the query throws, the stack trace is printed and docIdList is returned unchanged,
        // possibly empty. An empty list makes both the purge step and the sync step pass through.
        val resultList: List<Result>? = try {
            query.execute().allResults()
        } catch (e: CouchbaseLiteException) {
            e.printStackTrace()
            null
        }

        resultList?.forEach {
            // Ids are appended to the field itself rather than to a local list, so a second run on
            // the same instance takes the non-blank branch at the top.
            docIdList.safeAdd(it.getString("uniqueId"))
        }

        return docIdList
    }

    private fun syncDeleteDocs(idList: MutableList<String>): Observable<PurgeForceRemoveNoteDataAction> {
        // Replication is skipped when nothing was purged or when the caller did not ask for it,
        // and the action is emitted as-is.
        if (idList.isEmpty() || !syncDeleteSyncTree) {
            return Observable.just(this)
        }
        if (!NetworkUtils.isNetworkConnected(appContext)) {
            return Observable.just(this)
        }

        KSyncLogUtils.i(PurgeForceRemoveNoteDataAction::class.java, "sync delete doc count:${idList.size}")
        // A copy of the list is passed, so the bean does not share the mutable field.
        val replicatorBean = StartReplicatorBean(syncDocIdList = idList.toMutableList())
        return StartNoteTreeReplicatorAction(replicatorBean)
                .build()
                .map { this }
    }
}
