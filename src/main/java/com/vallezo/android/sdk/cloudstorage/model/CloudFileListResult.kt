/*
 * Gathers CloudFileBean query pages. Results can be merged in the constructor, extended with
 * append, or converted from another query result through a mapping function. hasMoreData decides,
 * based on the provider's paging style, whether another page should be requested.
 */
package com.vallezo.android.sdk.cloudstorage.model

import com.vallezo.android.sdk.base.extension.ensureList
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.data.config.cloudnote.Provider

class CloudFileListResult() : QueryListResult<CloudFileBean>() {
    var operationJson: String? = null
    var conflictFileBeanMap: MutableMap<String, CloudFileBean> = HashMap()

    /**
     * Concatenates each result's list in order and sets count to the merged size. A null input
     * leaves the inherited defaults untouched, and cursor, code and message are not merged.
     */
    constructor(resultList: List<CloudFileListResult>?) : this() {
        resultList?.let {
            for (item in resultList) {
                ensureList().addAll(item.ensureList())
            }
            count = ensureList().size.toLong()
        }
    }

    companion object {
        fun create(list: List<CloudFileBean>): CloudFileListResult {
            val result = CloudFileListResult()
            result.list = list.toMutableList()
            result.count = list.size.toLong()
            return result
        }

        /**
         * Maps items in order, then copies count, source, cursor, code and message, so count keeps
         * the original query's value rather than the mapped list's size.
         */
        fun <T> from(originResult: QueryListResult<T>, function: (T) -> CloudFileBean): CloudFileListResult {
            val nextList = mutableListOf<CloudFileBean>()
            originResult.ensureList().forEach {
                nextList.add(function.invoke(it))
            }
            val result = create(nextList)
            result.count = originResult.count
            result.fetchSource = originResult.fetchSource
            result.cursor = originResult.cursor
            result.code = originResult.code
            result.message = originResult.message
            return result
        }
    }

    /**
     * Adds the other result's count instead of recounting the list, so a null argument adds
     * nothing.
     */
    fun append(result: CloudFileListResult?): CloudFileListResult {
        result?.let {
            ensureList().addAll(it.ensureList())
        }
        count += result?.count ?: 0L
        return this
    }

    /**
     * Any nonzero code counts as an error.
     */
    override fun hasException(): Boolean {
        return code != 0
    }

    /**
     * For page-cursor providers, paging continues only while the cursor is non-blank. For all
     * others, any non-empty page means another request is needed, so an empty page ends paging.
     */
    fun hasMoreData(provider: Provider): Boolean {
        val isBaiduPageCursorProvider = provider.isPageCursorProvider()
        val hasBaiduNextMarker = isBaiduPageCursorProvider && cursor.isNotBlank()
        val hasOtherMarker = !isBaiduPageCursorProvider && list.ensureList().isNotEmpty()
        return hasBaiduNextMarker || hasOtherMarker
    }


}
