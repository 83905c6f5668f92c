/*
 * Stores two kinds of per-library record in separate Couchbase Lite collections: download records
 * and material add records, both found by their libraryId field. Every delete first runs the
 * matching load query and then removes the results by uniqueId. Saving a material add record first
 * removes stored records with the same libraryId, while saving a download record adds to what is
 * already there.
 */
package com.vallezo.android.sdk.replicator.note.db

import com.couchbase.lite.Collection
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.data.couchbase.base.BaseCouchProvider
import com.vallezo.android.sdk.data.couchbase.utils.CouchCollections
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.replicator.note.db.model.DataRepositoryDownloadRecordModel
import com.vallezo.android.sdk.replicator.note.db.model.MaterialAddRecordModel

class DataRepositoryProvider(couchHolder: CouchHolder) : BaseCouchProvider(couchHolder) {

    /**
     * Each call goes through ensureCollection with a fixed name; the result may be null, which the
     * load methods handle when they pass a collection name on.
     */
    fun downloadRecordCollection() = ensureCollection("LIBRARY_DOWNLOAD_MODEL")
    fun materialAddRecordCollection() = ensureCollection("MATERIAL_IMPORT_MODEL")

    fun deleteDownloadRecordByLibraryId(libraryId: String) {
        // Only records whose libraryId equals the argument are collected, so ids for other
        // libraries are never passed to the delete.
        CouchCollections.deleteListByIds(downloadRecordCollection(), loadDownloadRecordList(libraryId).map { it.uniqueId })
    }

    fun deleteMaterialAddRecord(libraryId: String) {
        CouchCollections.deleteListByIds(materialAddRecordCollection(), loadMaterialAddRecord(libraryId).map { it.uniqueId })
    }

    fun loadAllMaterialAddRecord(): List<MaterialAddRecordModel> {
        val collection = materialAddRecordCollection()
        val queryArgs = CBQueryArgs().selectAll()
        // If the collection is null, Collection.DEFAULT_NAME is passed instead, so fromResultList
        // always gets a non-null name.
        return CouchUtils.fromResultList(CouchCollections.queryResultList(collection, queryArgs),
                MaterialAddRecordModel::class.java, collection?.name
                ?: Collection.DEFAULT_NAME)
    }

    fun loadDownloadRecordList(libraryId: String): List<DataRepositoryDownloadRecordModel> {
        val queryArgs = CBQueryArgs().andWith(CouchUtils.equalExpression("libraryId", libraryId))
        val collection = downloadRecordCollection()
        return CouchUtils.fromResultList(CouchCollections.queryResultList(collection, queryArgs),
                DataRepositoryDownloadRecordModel::class.java, collection?.name
                ?: Collection.DEFAULT_NAME)
    }

    fun loadMaterialAddRecord(libraryId: String): List<MaterialAddRecordModel> {
        val queryArgs = CBQueryArgs().andWith(CouchUtils.equalExpression("libraryId", libraryId))
        val collection = materialAddRecordCollection()
        return CouchUtils.fromResultList(CouchCollections.queryResultList(collection, queryArgs),
                MaterialAddRecordModel::class.java, collection?.name
                ?: Collection.DEFAULT_NAME)
    }

    fun saveDownloadRecord(model: DataRepositoryDownloadRecordModel) {
        CouchCollections.saveDocument(downloadRecordCollection(), model)
    }

    fun saveMaterialAddRecord(model: MaterialAddRecordModel) {
        // Replaces rather than appends: for libraryId L, the stored records with libraryId L are
        // deleted before the new model is written.
        deleteMaterialAddRecord(model.libraryId)
        CouchCollections.saveDocument(materialAddRecordCollection(), model)
    }

}
