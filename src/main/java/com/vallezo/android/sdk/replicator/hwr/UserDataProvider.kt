/*
 * Reads, writes and deletes HWR activation models in one lazily created collection, matched on
 * their engine field. Each method builds a CBQueryArgs filter or select-all and passes it with the
 * collection to CouchCollections, which runs the query or delete. Queries map the result rows back
 * to HWRActivationModel using the collection name.
 */
package com.vallezo.android.sdk.replicator.hwr

import com.couchbase.lite.Collection
import com.vallezo.android.sdk.data.account.model.HWRActivationModel
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.data.couchbase.base.BaseCouchProvider
import com.vallezo.android.sdk.data.couchbase.utils.CouchCollections
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils

class UserDataProvider(couchHolder: CouchHolder) : BaseCouchProvider(couchHolder) {

    /**
     * Created on first access, so the collection is ensured only once per provider and later reads
     * reuse the same value.
     */
    private val activationStateCollectionLazy = lazy { ensureCollection("HWR_ACTIVATION_MODEL") }
    val activationStateCollection; get() = activationStateCollectionLazy.value

    fun deleteActivationStateByEngine(engine: String) {
        val args = CBQueryArgs().andWith(CouchUtils.equalExpression("engine", engine))
        CouchCollections.deleteByExpression(activationStateCollection, database, args)
    }

    fun deleteAllActivationStates() {
        val args = CBQueryArgs().selectAll()
        CouchCollections.deleteByExpression(activationStateCollection, database, args)
    }

    fun queryActivationStateByEngine(engine: String): HWRActivationModel? {
        val args = CBQueryArgs().andWith(CouchUtils.equalExpression("engine", engine))
        val collection = activationStateCollection
        // Distinct is set only on this single-engine query, not on queryAllActivationStates.
        args.distinct = true
        // The collection may be null here, and the default collection name is then used when
        // mapping rows.
        val name = collection?.name ?: Collection.DEFAULT_NAME
        val objectList = CouchUtils.fromResultList(CouchCollections.queryResultList(collection, args), HWRActivationModel::class.java, name)
        // When several rows match, only the first is returned; when none match, the result is
        // null.
        if (objectList.isEmpty()) {
            return null
        }
        return objectList.first()
    }

    fun queryAllActivationStates(): List<HWRActivationModel> {
        val args = CBQueryArgs().selectAll()
        val collection = activationStateCollection
        val name = collection?.name ?: Collection.DEFAULT_NAME
        return CouchUtils.fromResultList(CouchCollections.queryResultList(collection, args), HWRActivationModel::class.java, name)
    }

    fun saveActivationState(model: HWRActivationModel) {
        CouchCollections.saveDocument(activationStateCollection, model)
    }
}
