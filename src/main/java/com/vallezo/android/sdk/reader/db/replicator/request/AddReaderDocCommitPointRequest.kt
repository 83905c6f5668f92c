/*
 * Makes sure a commit-point record exists for the replicated document, then saves it.
 * safelyExecuteImpl looks the record up by documentUniqueId through findCommitPoint. If none is
 * found, it builds a new ReaderCommitPointModel tagged with the tree replicator's dbId and the
 * replicating user. Both the query and the save go through treeReplicator, so its collection and
 * database must be available before this request runs.
 */
package com.vallezo.android.sdk.reader.db.replicator.request

import com.couchbase.lite.CouchbaseLiteException
import com.couchbase.lite.DataSource
import com.couchbase.lite.Expression
import com.couchbase.lite.QueryBuilder
import com.couchbase.lite.Result
import com.couchbase.lite.SelectResult
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.reader.db.model.ReaderCommitPointModel
import com.vallezo.android.sdk.reader.db.replicator.ReaderTreeReplicator
import com.vallezo.android.sdk.replicator.bean.ReplicatorInfo
import com.vallezo.android.sdk.replicator.utils.CouchExpressionUtils

class AddReaderDocCommitPointRequest(private val treeReplicator: ReaderTreeReplicator,
                                     private val replicatorInfo: ReplicatorInfo) : BaseReaderSyncRequest() {


    /**
     * Returns the first match, or null when nothing matches; a query exception is only printed and
     * is then handled like no match, so the caller creates a new record.
     */
    fun findCommitPoint(documentId: String): ReaderCommitPointModel? {
        var query = QueryBuilder.select(SelectResult.all())
                .from(DataSource.collection(treeReplicator.ensureCollectionRequireNonNull()))
                .where(CouchExpressionUtils.readerDocCommitExpression().and(Expression.property("documentUniqueId").equalTo(Expression.string(documentId))))
                .limit(Expression.intValue(1))
        var results: MutableList<Result>? = null
        try {
            results = query.execute().allResults()
        } catch (e: CouchbaseLiteException) {
            e.printStackTrace()
        }
        var model: ReaderCommitPointModel? = null
        if (results != null && !results.isEmpty()) {
            model = CouchUtils.fromQueryResult(results.get(0), ReaderCommitPointModel::class.java) as ReaderCommitPointModel
        }
        return model
    }

    /**
     * An existing commit point is re-saved exactly as found; only a missing one gets its status,
     * type, document id, dbId and user filled in here.
     */
    override fun safelyExecuteImpl() {
        var model: BaseReplicatorModel? = findCommitPoint(replicatorInfo.documentId)
        if (model == null) {
            model = ReaderCommitPointModel()
                    .setCommitStatus_2(1)
                    .setCommitType_2(4)
                    .setDocumentUniqueId_2(replicatorInfo.documentId)
                    .ensureUniqueIdExist()
            model.dbId = treeReplicator.dbId
            model.user = replicatorInfo.userId
        }
        CouchHolder.CouchDataProvider.save(treeReplicator.ensureCouchDb(), CouchUtils.toMutableDocument(model))
    }
}
