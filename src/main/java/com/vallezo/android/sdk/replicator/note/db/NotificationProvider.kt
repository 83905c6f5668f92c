/*
 * Reads, replaces and wipes notification models kept in the NOTIFICATION_MODEL collection of the
 * Couchbase database owned by the holder, with one call per whole-collection operation.
 */
package com.vallezo.android.sdk.replicator.note.db

import com.couchbase.lite.Collection
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.data.couchbase.base.BaseCouchProvider
import com.vallezo.android.sdk.data.couchbase.utils.CouchCollections
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils.fromResultList
import com.vallezo.android.sdk.data.message.model.NotificationModel

class NotificationProvider(holder: CouchHolder) : BaseCouchProvider(holder) {
    /**
     * lazy creates the collection on first access and reuses it, so later calls skip
     * ensureCollection.
     */
    val notificationCollection: Collection by lazy {
        holder.ensureCollection("NOTIFICATION_MODEL")
    }

    fun deleteAll() {
        // The selectAll query args select every document in the collection for deletion.
        CouchCollections.deleteByExpression(notificationCollection, database, CBQueryArgs().selectAll())
    }

    fun loadAll(): List<NotificationModel> {
        val queryArgs = CBQueryArgs().selectAll()
        val collection = notificationCollection
        // The collection name is passed to fromResultList along with the model class to turn
        // result rows into NotificationModel objects.
        return CouchCollections.queryResultList(collection, queryArgs)
            .fromResultList(NotificationModel::class.java, collection?.name ?: "_default")
    }

    fun saveAll(notifications: List<NotificationModel>) {
        CouchCollections.saveList(notificationCollection, database, notifications)
    }
}
