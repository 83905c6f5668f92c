/*
 * Product config document model; a shared empty instance stands for a config that was not found.
 */
package com.vallezo.android.sdk.replicator.productconfig

import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel

class ProductConfigModel: BaseReplicatorModel() {

    var configType: String = ""

    var configStatus: Int = 1

    var key: String = ""

    var content: String = ""

    fun isEmpty(): Boolean {
        // Compares with == against the shared empty instance.
        return this == empty
    }

    companion object {
        private val Empty = ProductConfigModel()
        val empty
            get() = Empty
    }
}
