/*
 * Collects the settings of a cloud file listing or search: paging by cursor, offset and limit,
 * filters, sort options and fetch or save flags. provider is kept as the provider's title string,
 * not as the enum. Extra query conditions accumulate in conditionGroup through andWith. That field
 * is excluded from JSON in both directions, so it only lives on the in-memory object.
 */
package com.vallezo.android.sdk.cloudstorage.model

import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.base.data.SortBy
import com.vallezo.android.sdk.base.data.SortOrder
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.utils.JSONUtils
import java.io.Serializable

class CloudFileQueryArgs : Serializable {
    var accountId: String? = null
    var cursor: String? = null
    var filterParent = false
    /**
     * Starts at DEFAULT_LIMIT, which is 50.
     */
    var limit = DEFAULT_LIMIT
    var mimeType: String? = null
    var parentId: String? = null
    /**
     * Holds the title string of the provider, e.g. the title of BAIDU_YUN by default.
     */
    var provider = Provider.BAIDU_YUN.title
    var query: String? = null
    var queryIdList: MutableList<String>? = null
    var offset: Long = 0
    var sortBy = SortBy.Name
    var order = SortOrder.Desc
    var fetchPolicy: Int = 1
    var saveToLocal = true
    var recursionSearch = false
    var precisionSearch = false


    @JSONField(serialize = false, deserialize = false)
    var conditionGroup: CBQueryArgs? = null

    /**
     * The first call stores newCondition itself. Later calls replace conditionGroup with the
     * result of its andWith applied to newCondition.whereEx, so only whereEx is taken from each
     * later condition.
     */
    fun andWith(newCondition: CBQueryArgs) {
        if (conditionGroup == null) {
            conditionGroup = newCondition
        } else {
            conditionGroup = conditionGroup!!.andWith(newCondition.whereEx)
        }
    }

    // Deep copy through a JSON round trip; conditionGroup is not serialized and is therefore not copied.
    fun copy(): CloudFileQueryArgs {
        // The !! throws if parsing returns null.
        return JSONUtils.parseObject(JSONUtils.toJSONString(this), CloudFileQueryArgs::class.java)!!
    }

    companion object {
        const val DEFAULT_LIMIT: Int = 50
    }
}
