/*
 * Stores and queries shape documents in the SHAPE_MODEL collection, filtered by document and page
 * identifiers. Each method fetches the collection again through getShapeCollection, so no
 * collection state is held between calls. Reads go through loadShapeList, which runs a CBQueryArgs
 * query and maps the rows to ShapeModel; the id and page-id helpers narrow the select list before
 * handing off to it. Deletions either run a filter expression directly or first load matching ids
 * and delete by id. Status updates load the models, change them in memory and save them back.
 */
package com.vallezo.android.sdk.replicator.note.db

import com.couchbase.lite.CouchbaseLiteException
import com.couchbase.lite.DataSource
import com.couchbase.lite.Expression
import com.couchbase.lite.IndexBuilder
import com.couchbase.lite.QueryBuilder
import com.couchbase.lite.SelectResult
import com.couchbase.lite.ValueIndexItem
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.data.couchbase.base.BaseCouchProvider
import com.vallezo.android.sdk.data.couchbase.utils.CouchCollections
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.replicator.note.db.model.ShapeModel
import kotlin.time.measureTimedValue

class NoteShapeProvider(couchHolder: CouchHolder) : BaseCouchProvider(couchHolder) {

    companion object {

        const val SHAPE_INDEX_NAME = "ShapeIndex"
    }

    fun getShapeCollection() = ensureCollection("SHAPE_MODEL")

    /**
     * Skips creation whenever the collection reports any index, whatever its name; otherwise it
     * builds a value index on pageUniqueId and logs how long the build took.
     */
    fun createIndexIfNeed() {
        val collection = getShapeCollection()
        if (collection.indexes.isNotEmpty()) {
            return
        }
        val elapsedTime = measureTimedValue {
            collection.createIndex(SHAPE_INDEX_NAME, IndexBuilder.valueIndex(ValueIndexItem.property("pageUniqueId")))
        }.duration.toString()
        Debug.i(NoteShapeProvider::class.java, "ShapeIndex created:$elapsedTime")
    }


    /**
     * Both conditions are ANDed, so only this document's shapes whose page is in pageList are
     * removed, and they are deleted by expression without loading their ids first.
     */
    fun deleteDocPageShapes(documentId: String, pageList: List<String>) {
        val queryArgs = CBQueryArgs()
            .andWith(CouchUtils.equalExpression("documentUniqueId", documentId))
            .andWith(CouchUtils.inExpression("pageUniqueId", pageList))
        CouchCollections.deleteByExpression(getShapeCollection(), database, queryArgs)
    }

    /**
     * Loads only the uniqueId of each shape in the document, then deletes by those ids.
     */
    fun deleteDocShapes(documentId: String) {
        val shapeIdList = loadShapeIdList(CBQueryArgs().andWith(CouchUtils.equalExpression("documentUniqueId", documentId)))
        CouchCollections.deleteListByIds(getShapeCollection(), shapeIdList)
    }

    fun deletePageShapes(pageIdList: List<String>) {
        val shapeIdList = loadShapeIdList(CBQueryArgs().andWith(CouchUtils.inExpression("pageUniqueId", pageIdList)))
        CouchCollections.deleteListByIds(getShapeCollection(), shapeIdList)
    }

    fun deleteShapeModel(shapeIdList: List<String>) {
        CouchCollections.deleteListByIds(getShapeCollection(), shapeIdList)
    }

    /**
     * Collects the distinct, non-blank infoRevisionId values of the page's shapes; because the
     * HashSet drops repeats, the returned order is unspecified.
     */
    @Throws(CouchbaseLiteException::class)
    fun loadPageShapeInfoRevisionList(pageId: String): List<String> {
        val queryResults = QueryBuilder.select(SelectResult.expression(Expression.property("infoRevisionId")))
            .from(DataSource.collection(getShapeCollection()))
            .where(CouchUtils.equalExpression("pageUniqueId", pageId))
            .execute().allResults()
        val identifiers = HashSet<String>()
        queryResults.forEach {
            val infoRevisionId = it.getString("infoRevisionId")
            if (!infoRevisionId.isNullOrBlank()) {
                identifiers.add(infoRevisionId)
            }
        }
        return identifiers.toList()
    }

    fun loadShapeCount(queryArgs: CBQueryArgs): Long {
        return CouchCollections.queryDocumentCount(getShapeCollection(), queryArgs.whereEx)
    }

    /**
     * Replaces the caller's select list with uniqueId alone, so the CBQueryArgs object passed in
     * is modified by this call.
     */
    fun loadShapeIdList(cbQueryArgs: CBQueryArgs): List<String> {
        cbQueryArgs.setVarargSelectResults(SelectResult.property("uniqueId"))
        return loadShapeList(cbQueryArgs).map { it.uniqueId }
    }

    fun loadShapeList(cbQueryArgs: CBQueryArgs): List<ShapeModel> {
        val collection = getShapeCollection()
        return CouchUtils.fromResultList(
            CouchCollections.queryResultList(collection, cbQueryArgs),
            ShapeModel::class.java,
            collection?.name ?: "_default"
        )
    }

    fun loadShapeListByIds(shapeIdList: List<String>): List<ShapeModel> {
        return loadShapeList(inShapeIdListQuery(shapeIdList))
    }

    /**
     * Selects only pageUniqueId with distinct rows, so two shapes on page p1 give a single p1
     * entry, and rows whose pageUniqueId maps to null are dropped.
     */
    fun loadShapePageIdList(cbQueryArgs: CBQueryArgs): List<String> {
        cbQueryArgs.setVarargSelectResults(SelectResult.property("pageUniqueId")).distinct = true
        return loadShapeList(cbQueryArgs).mapNotNull { it.pageUniqueId }
    }

    fun saveShapeList(list: List<ShapeModel>?) {
        CouchCollections.saveList(getShapeCollection(), database, list)
    }

    /**
     * Null or empty input returns before the store is touched; otherwise beforeSave runs on every
     * model before the batch save.
     */
    fun updateShapeList(list: List<ShapeModel>?) {
        if (list.isNullOrEmpty()) {
            return
        }
        list.forEach {
            it.beforeSave()
        }
        saveShapeList(list)
    }

    /**
     * Reads the stored models for these ids, sets the status on each and saves them back; an id
     * with no stored shape returns no row, so nothing is created for it.
     */
    fun updateShapeSyncStatus(shapeIdList: List<String>?, syncStatus: Int) {
        if (shapeIdList.isNullOrEmpty()) {
            return
        }
        val allResults = loadShapeList(inShapeIdListQuery(shapeIdList))
        allResults.forEach {
            it.syncStatus = syncStatus
        }
        saveShapeList(allResults)
    }

    /**
     * Runs the same read, modify and save cycle over the shapes that loadShapeListQuery selects
     * for this document.
     */
    fun updateShapeSyncStatus(documentId: String, syncStatus: Int) {
        val allResults = loadShapeList(loadShapeListQuery(documentId))
        allResults.forEach {
            it.syncStatus = syncStatus
        }
        saveShapeList(allResults)
    }
}
