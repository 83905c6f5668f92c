/*
 * Carries a paged list result with a total count, a cursor and a fetch source, on top of a
 * ResultCode code and message. Items go into a lazily created list, and a nonzero code becomes a
 * ContentException. Helpers marked non-serialized are kept out of JSON.
 */
package com.vallezo.android.sdk.cloudstorage.model

import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.data.common.data.ResultCode
import com.vallezo.android.sdk.data.common.exception.ContentException

open class QueryListResult<T> : ResultCode() {

    companion object{
        /**
         * The fetchSource value meaning the data came from the cloud; the default 0 does not match
         * it.
         */
        const val CLOUD = 1

        fun isValidQueryResult(result: QueryListResult<*>?): Boolean {
            return result != null && !result.isContentEmpty()
        }
    }

    var count: Long = 0

    var cursor: String? = null

    /**
     * A JSON "results" key is also read into list.
     */
    @JSONField(alternateNames = ["results"])
    var list: MutableList<T>? = null

    var fetchSource: Int = 0

    fun add(t: T?) {
        if (t == null) return
        // Null items are skipped; ensureList already stores the new list, so the assignment in
        // also repeats it.
        ensureList().also { list = it }.add(t)
    }

    @JSONField(serialize = false, deserialize = false)
    fun ensureList(): MutableList<T> {
        return list ?: mutableListOf<T>().also {
            list = it
        }
    }

    /**
     * Any nonzero code counts, negative codes included.
     */
    open fun hasException(): Boolean {
        return code != 0
    }

    open fun getException(): ContentException? {
        return if (hasException()) {
            ContentException.exceptionFromCode(code, message)
        } else {
            null
        }
    }

    @JSONField(serialize = false, deserialize = false)
    fun isFetchFromCloud(): Boolean {
        return fetchSource == CLOUD
    }

    @JSONField(serialize = false, deserialize = false)
    fun isContentEmpty(): Boolean {
        // Short-circuits: a count of 0 or less reports empty without reading list, and a count of
        // 3 with an empty list is also empty.
        return count <= 0 || list!!.isEmpty()
    }
}
