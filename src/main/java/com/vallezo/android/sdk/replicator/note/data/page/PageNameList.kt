package com.vallezo.android.sdk.replicator.note.data.page

import com.alibaba.fastjson2.annotation.JSONField
import java.io.Serializable

/**
 * The page ids of a note, in page order.
 */
class PageNameList : Serializable {
    var pageNameList: MutableList<String> = mutableListOf()

    @get:JSONField(serialize = false)
    val size: Int
        get() = pageNameList.size

    fun add(pageName: String) {
        pageNameList.add(pageName)
    }

    fun addAll(pageNames: Collection<String>?) {
        pageNames?.let { pageNameList.addAll(it) }
    }

    companion object {
        /**
         * Joins a local and a remote page list: the remote order first, then the local pages it
         * lacks, leaving out pages either side removed.
         */
        fun mergeWithRemove(
            local: PageNameList?,
            remote: PageNameList?,
            localRemoved: PageNameList?,
            remoteRemoved: PageNameList?,
        ): PageNameList {
            val removed = HashSet<String>()
            localRemoved?.let { removed.addAll(it.pageNameList) }
            remoteRemoved?.let { removed.addAll(it.pageNameList) }
            val merged = LinkedHashSet<String>()
            remote?.pageNameList?.let { merged.addAll(it) }
            local?.pageNameList?.let { merged.addAll(it) }
            return PageNameList().also { result -> result.addAll(merged.filterNot { removed.contains(it) }) }
        }
    }
}
