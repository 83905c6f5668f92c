/*
 * Describes one cloud file operation for a provider: account, conflict strategy, a cloud-side flag
 * and a payload kept as JSON text. The two-argument constructor serializes any data into dataJson,
 * and parseDataList reads that text back as OperationData entries. The payload therefore has to be
 * list-shaped for parsing to give entries. The @JSONCreator no-argument constructors let fastjson2
 * rebuild both classes.
 */
package com.vallezo.android.sdk.cloudstorage.model

import com.alibaba.fastjson2.TypeReference
import com.alibaba.fastjson2.annotation.JSONCreator
import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import com.vallezo.android.sdk.data.utils.JSONUtils
import java.io.Serializable

class CloudFileOperation : Serializable {
    var accountId: String? = null
    var provider: Provider = Provider.BAIDU_YUN

    /**
     * Conflicts default to FAIL unless the caller picks another strategy.
     */
    var strategy: OperationStrategy = OperationStrategy.FAIL
    var isCloudOperate: Boolean = true
    var dataJson: String? = null

    @JSONCreator
    constructor()

    /**
     * Only the JSON text of data is kept, so later changes to the passed object do not reach
     * dataJson.
     */
    constructor(provider: Provider, data: Any?) {
        this.provider = provider
        this.dataJson = JSONUtils.toJSONString(data)
    }

    fun parseDataList(): List<OperationData>? {
        // The anonymous TypeReference subclass keeps the List<OperationData> element type, which a
        // plain class token would lose at runtime.
        return JSONUtils.parseObject(dataJson, object : TypeReference<List<OperationData>>() {})
    }

    class OperationData : Serializable {
        var origin: String? = null
        var dest: String? = null
        var path: String? = null

        /**
         * Maps to the JSON key "newname" when writing and reading.
         */
        @JSONField(name = "newname")
        var newName: String? = null

        @JSONCreator
        constructor()

        constructor(origin: String?) {
            this.origin = origin
        }

        constructor(origin: String?, path: String?) : this(origin) {
            this.path = path
        }
    }

    /**
     * title holds the lowercase text for each strategy, which differs from the constant name, e.g.
     * NEW_COPY has "newcopy".
     */
    enum class OperationStrategy(val title: String) {
        FAIL("fail"), NEW_COPY("newcopy"), OVERWRITE("overwrite"), SKIP("skip")
    }
}
