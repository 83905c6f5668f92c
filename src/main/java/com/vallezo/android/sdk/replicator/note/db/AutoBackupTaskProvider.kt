/*
 * Stores auto-backup tasks in their own named collection, saving them one at a time or as a batch.
 * Every save path stamps the holder's user and database name and ensures an id first. Deletion
 * works from a query, a single model or a collection of models, and each path reduces to ids
 * before calling the delete helpers. Only ids that pass the emptiness or blankness checks are sent
 * for deletion.
 */
package com.vallezo.android.sdk.replicator.note.db

import com.couchbase.lite.Collection
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.extension.isNotEmpty
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.data.couchbase.base.BaseCouchProvider
import com.vallezo.android.sdk.data.couchbase.utils.CouchCollections
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.replicator.note.db.model.AutoBackupTask

class AutoBackupTaskProvider(couchHolder: CouchHolder) : BaseCouchProvider(couchHolder) {

    fun loadAutoBackupTaskList(queryArgs: CBQueryArgs): List<AutoBackupTask> {
        val collection = getTaskCollection()
        val collectionName = collection?.name  ?: "_default"
        val resultList = CouchCollections.queryResultList(collection, queryArgs)
        return CouchUtils.fromResultList(resultList, AutoBackupTask::class.java, collectionName)
    }

    fun saveAutoBackupTask(model: AutoBackupTask) {
        model.user = couchHolder.userId
        model.dbId = couchHolder.dbName
        model.ensureUniqueIdExist()
        model.beforeSave()
        CouchCollections.saveDocument(getTaskCollection(), model)
    }

    /**
     * Exceptions from the batch save are declared, so Java callers must handle them.
     */
    @Throws(Exception::class)
    fun saveAutoBackupTaskList(list: List<AutoBackupTask>) {
        // Every task is stamped and given an id before the single batch write, so the whole list
        // is prepared before anything is saved.
        list.forEach {
            with(it) {
                user = couchHolder.userId
                dbId = couchHolder.dbName
                ensureUniqueIdExist()
                beforeSave()
            }
        }
        CouchCollections.saveDocumentList(getTaskCollection(), list)
    }

    /**
     * Runs the query, maps the rows into tasks, then deletes those tasks by id; the query itself
     * is not used as the delete condition.
     */
    fun deleteAutoBackupTask(queryArgs: CBQueryArgs) {
        val collection = getTaskCollection()
        val collectionName = collection?.name  ?: "_default"
        val resultList = CouchCollections.queryResultList(collection, queryArgs)
        var resultModelList = CouchUtils.fromResultList(resultList, AutoBackupTask::class.java, collectionName)

        // No matches means no delete call.
        if (resultModelList.isEmpty()) {
            return
        }

        // Tasks with an empty id are dropped, so only real ids are passed to deleteListByIds.
        resultModelList = resultModelList.filter { it.uniqueId.isNotEmpty() }.toMutableList()

        val ids = resultModelList.map {
            it.uniqueId;
        }
        CouchCollections.deleteListByIds(collection, ids)
    }

    fun deleteAutoBackupTask(model: AutoBackupTask) {
        val id = model.uniqueId

        // Blank ids skip the delete; with isNotBlank, an id of only whitespace is skipped too.
        if (id.isNotBlank()) {
            CouchCollections.deleteById(getTaskCollection(), id)
        }
    }

    /**
     * Accepts any Kotlin collection; there is no early return, so an empty input still reaches
     * deleteListByIds with an empty id list.
     */
    fun deleteAutoBackupTaskList(list: kotlin.collections.Collection<AutoBackupTask>) {
        // Only empty ids are filtered out here, so an id made only of whitespace still passes.
        val ids = list.filter { it.uniqueId.isNotEmpty() }.map {
            it.uniqueId
        }
        CouchCollections.deleteListByIds(getTaskCollection(), ids)
    }

    fun getTaskCollection(): Collection? {
        return ensureCollection(getTaskCollectionName())
    }

    fun getTaskCollectionName(): String {
        return "AUTO_BACKUP_TASK"
    }

}
