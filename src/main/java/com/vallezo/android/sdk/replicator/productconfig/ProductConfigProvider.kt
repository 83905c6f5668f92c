/*
 * Loads product config models from the CloudConfig collection and caches them per config type in
 * configModels. loadFromLocal checks the cache first and queries the database only on a miss.
 * loadFromDatabase stores every result, including the empty model when no document matches, so
 * later calls for that type are served from the cache.
 */
package com.vallezo.android.sdk.replicator.productconfig

import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.data.couchbase.base.BaseCouchProvider
import com.vallezo.android.sdk.data.couchbase.utils.CouchCollections
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils

class ProductConfigProvider(couchHolder: CouchHolder) : BaseCouchProvider(couchHolder) {

    @JvmField
    val configModels = hashMapOf<String, ProductConfigModel>()

    fun hasConfig(configType: String?): Boolean {
        return configModels.contains(configType)
    }

    fun getCachedConfig(configType: String?): ProductConfigModel {
        // Throws NullPointerException when configType is not cached, so check hasConfig first, as
        // loadFromLocal does.
        return configModels.get(configType)!!
    }

    fun loadFromDatabase(configType: String?): ProductConfigModel {
        val collection = couchHolder.ensureDB().createCollection("CloudConfig")
        val queryArgs = CBQueryArgs().apply {
            andWith(CouchUtils.equalExpression("configType", configType))
            // Only documents with configStatus 0 match, while a new model defaults to 1.
            andWith(CouchUtils.equalExpression("configStatus", 0))
            distinct = true
        }
        val list = CouchUtils.fromResultList(
            CouchCollections.queryResultList(collection, queryArgs),
            ProductConfigModel::class.java,
            collection.name ?: "_default",
        )
        // When several documents match, only the first is kept.
        var config: ProductConfigModel? = list.firstOrNull()

        // Cache the empty model too, so a missing config is not queried again
        if (config == null) {
            config = ProductConfigModel.empty
        }

        configModels[configType!!] = config;
        return config;
    }

    fun loadFromLocal(configType: String): ProductConfigModel {
        if (hasConfig(configType)) {
            return getCachedConfig(configType)
        }

        return loadFromDatabase(configType)
    }
}
