/*
 * Stores auto-backup records in one named collection and loads or deletes them there. Saving
 * stamps each model with the holder's user and database name and ensures an id before writing.
 * Loading maps query rows back into models using the collection's name. Deletion goes either
 * through the models' ids or through a query expression.
 */
package com.vallezo.android.sdk.replicator.note.db

import com.couchbase.lite.Collection
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.data.couchbase.base.BaseCouchProvider
import com.vallezo.android.sdk.data.couchbase.utils.CouchCollections
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.replicator.note.db.model.AutoBackupModel

class AutoBackupProvider(couchHolder: CouchHolder) : BaseCouchProvider(couchHolder) {

    /**
     * The owner and database fields are set and an id is ensured before beforeSave runs, so the
     * saved document carries them; deleting by model later relies on that uniqueId.
     */
    fun saveAutoBackup(model: AutoBackupModel) {
        model.user = couchHolder.userId
        model.dbId = couchHolder.dbName
        model.ensureUniqueIdExist()
        model.beforeSave()
        CouchCollections.saveDocument(getBackupCollection(), model)
    }

    fun getBackupCollection(): Collection? {
        // Every read, save and delete here resolves the collection through this call, so all of
        // them target the same collection name.
        return ensureCollection(getBackupCollectionName())
    }

    fun getBackupCollectionName(): String {
        return "AUTO_BACKUP_MODEL"
    }

    fun loadAutoBackupList(queryArgs: CBQueryArgs): MutableList<AutoBackupModel> {
        val collection = getBackupCollection()
        // When the collection is null, "_default" is the name passed to the row-to-model mapping.
        val collectionName = collection?.name  ?: "_default"
        val resultList = CouchCollections.queryResultList(collection, queryArgs)
        return CouchUtils.fromResultList(resultList, AutoBackupModel::class.java, collectionName)
    }

    fun deleteAutoBackupList(models: MutableList<AutoBackupModel>) {
        // An empty list returns early, so no delete call reaches the store.
        if (models.isEmpty()) {
            return
        }
        val ids = models.map { it.uniqueId }
        CouchCollections.deleteListByIds(getBackupCollection(), ids)
    }

    /**
     * Returns the Long reported by deleteByExpression; this overload also passes the database
     * along with the query.
     */
    fun deleteAutoBackupList(cbQueryArgs: CBQueryArgs): Long {
        return CouchCollections.deleteByExpression(getBackupCollection(), database, cbQueryArgs)
    }

}
