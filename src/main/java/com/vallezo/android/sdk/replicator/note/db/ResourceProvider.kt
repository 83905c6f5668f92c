/*
 * Loads, saves and deletes ResourceModel documents in the RESOURCE_MODEL collection, by id, by
 * document or by local path. The id and path lookups build query args first and then go through
 * loadResourceList, which maps result rows to models using the collection name.
 */
package com.vallezo.android.sdk.replicator.note.db

import com.couchbase.lite.Collection
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.data.couchbase.base.BaseCouchProvider
import com.vallezo.android.sdk.data.couchbase.utils.CouchCollections
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils.fromResultList
import com.vallezo.android.sdk.replicator.note.db.model.ResourceModel

class ResourceProvider(couchHolder: CouchHolder) : BaseCouchProvider(couchHolder) {
    fun loadResourceList(resourceIds: List<String>): List<ResourceModel> {
        // An empty id list returns an empty list without touching the collection.
        if (resourceIds.isEmpty()) {
            return listOf()
        }
        val queryArgs = loadResourceByIds(resourceIds)
        return loadResourceList(queryArgs)
    }

    fun loadResourceList(queryArgs: CBQueryArgs): List<ResourceModel> {
        val collection = getResourceCollection()
        return CouchCollections.queryResultList(collection, queryArgs)
            .fromResultList(ResourceModel::class.java, collection?.name ?: "_default")
    }

    fun getResourceCollection(): Collection {
        return ensureCollection("RESOURCE_MODEL")
    }

    fun clear(documentId: String) {
        // The ids come from a query for the document's resources, and those ids are then deleted
        // in one call.
        val uniqueIds = loadResourceList(loadDocResourceListQuery(documentId)).map { it.uniqueId }
        CouchCollections.deleteListByIds(getResourceCollection(), uniqueIds)
    }

    fun loadFromPath(documentId: String, localPath: String): ResourceModel? {
        // Only the first match is returned; any further resources with the same document and path
        // are ignored. No match gives null.
        return loadResourceList(loadResourceByLocalPath(documentId, localPath)).let {
            it.firstOrNull()
        }
    }

    fun loadResourceModel(resourceId: String?): ResourceModel? {
        // Null or empty ids return null without running a query.
        if (resourceId.isNullOrEmpty()) {
            return null
        }
        return loadResourceList(listOf(resourceId)).let {
            it.firstOrNull()
        }
    }

    fun removeResource(resourceId: String?) {
        // A null id does nothing; otherwise one id is deleted.
        resourceId?.let {
            CouchCollections.deleteListByIds(getResourceCollection(), listOf(it))
        }
    }

    fun saveResourceList(list: kotlin.collections.Collection<ResourceModel>?) {
        // Unlike the record providers, there is no empty-list check here; the nullable list goes
        // straight to saveList.
        CouchCollections.saveList(getResourceCollection(), database, list)
    }

    fun saveResourceModel(resourceModel: ResourceModel) {
        // beforeSave runs first, so whatever it changes on the model goes into the saved document.
        resourceModel.beforeSave()
        CouchCollections.saveDocument(getResourceCollection(), resourceModel)
    }
}
