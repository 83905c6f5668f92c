/*
 * Saves a commit point in the note tree database for a note document whose sync status reports
 * pushed data. create runs ensureCommitPoint on the replicator's observable. A commit point is
 * written only for info that has pushed data and is not a note library. An existing commit point
 * with the same documentUniqueId is looked up first and saved again with a fresh updatedAt, rather
 * than adding a second record.
 */
package com.vallezo.android.sdk.replicator.note.action

import com.couchbase.lite.CouchbaseLiteException
import com.couchbase.lite.DataSource
import com.couchbase.lite.Expression
import com.couchbase.lite.QueryBuilder
import com.couchbase.lite.SelectResult
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.replicator.bean.ReplicatorInfo
import com.vallezo.android.sdk.replicator.note.NoteTreeReplicator
import com.vallezo.android.sdk.replicator.note.db.model.NoteCommitPointModel
import com.vallezo.android.sdk.replicator.utils.CouchExpressionUtils
import com.vallezo.android.sdk.replicator.utils.KSyncLogUtils

import io.reactivex.rxjava3.core.Observable

class AddNoteDocCommitPointAction(private val replicator: NoteTreeReplicator,
                                  var replicatorInfo: ReplicatorInfo) :
    BaseNoteSyncAction<AddNoteDocCommitPointAction>() {

    override fun create(): Observable<AddNoteDocCommitPointAction> {
        return replicator.createObservable().map {
            return@map ensureCommitPoint()
        }
    }

    fun ensureCommitPoint(): AddNoteDocCommitPointAction {
        if (replicatorInfo.syncStatus.hasPushedData() && !replicatorInfo.isNoteLibrary) {
            KSyncLogUtils.d(AddNoteDocCommitPointAction::class.java, "add note commit point:" + replicatorInfo.documentId)
            saveCommitPoint(replicatorInfo.documentId)
        }

        return this
    }

    /**
     * A new model gets this replicator's dbId and the info's user. A found model keeps its stored
     * values, and only updatedAt changes before the save.
     */
    private fun saveCommitPoint(documentId: String) {
        var model: BaseReplicatorModel? = findCommitPoint(documentId)
        if (model == null) {
            model = NoteCommitPointModel()
                .setCommitStatus(1)
                .setCommitType(1)
                .setDocumentUniqueId(documentId)
                .ensureUniqueIdExist()
            model.dbId = replicator.dbId
            model.user = replicatorInfo.userId
        }

        model?.also {
            it.updatedAt = System.currentTimeMillis()
            CouchHolder.CouchDataProvider.save(replicator.ensureCouchDb(), CouchUtils.toMutableDocument(it))
        }
    }

    /**
     * Matches only documents that satisfy the note commit-point expression and whose
     * documentUniqueId equals documentId, and takes at most one result.
     */
    private fun findCommitPoint(documentId: String): NoteCommitPointModel? {
        val queryParams = QueryBuilder.select(SelectResult.all())
            .from(DataSource.collection(replicator.ensureCollectionRequireNonNull()))
            .where(
                (CouchExpressionUtils.isNoteDocCommitExpression().and(Expression.property("documentUniqueId").equalTo(Expression.string(documentId)))))
            .limit(Expression.intValue(1))
        var results = try {
            queryParams.execute().allResults()
        } catch (e: CouchbaseLiteException) {
            e.printStackTrace()
            null
        }
        return if (results.isNullOrEmpty()) {
            null
        } else {
            CouchUtils.fromQueryResult(results[0], NoteCommitPointModel::class.java)
        }
    }
}
