package com.vallezo.galaxy.booxreader.common.handler.cover

import androidx.annotation.MainThread
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.galaxy.booxreader.bookshelf.data.CategoryViewModel
import com.vallezo.galaxy.booxreader.common.data.DataModel
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel

/**
 * Queue of documents whose cover is still to be read.
 * Documents shown in the UI can be moved ahead of the others.
 */
class ReadDocumentCoverPriorityList {

    private val pending = ArrayDeque<Metadata>()

    @MainThread
    fun hasPending(): Boolean {
        return pending.isNotEmpty()
    }

    /**
     * Add a list to the end of the queue.
     */
    @MainThread
    fun addList(list: List<Metadata>) {
        pending.addAll(list)
    }

    fun poll() = pending.removeFirstOrNull()

    /**
     * Reorders the queue according to the position of each Metadata in the UI.
     */
    @MainThread
    fun updatePriority(list: List<DataModel>) {
        val sortList = sortUnloadList(pending, list)
        // An empty result only happens when the queue is already empty, so nothing is lost by
        // skipping the replace.
        if (sortList.isNotEmpty()) {
            pending.clear()
            pending.addAll(sortList)
        }
    }

    /**
     * Items found in the UI list are sorted by their position there;
     * the remaining items keep their order and follow at the end.
     */
    private fun sortUnloadList(
        unLoadList: List<Metadata>, dataModelList: List<DataModel>
    ): List<Metadata> {
        val orderMap = mutableMapOf<String, Int>()
        // Category children are numbered in line with top-level items, flattening the UI list into
        // one display order. If an id appears twice, its later index wins.
        var index = 0
        dataModelList.forEach {
            when (it) {
                is MetadataViewModel -> orderMap[it.metadata.uniqueId] = index++
                is CategoryViewModel -> it.children.forEach { child ->
                    orderMap[child.metadata.uniqueId] = index++
                }

                else -> {}
            }
        }

        val sortedList = mutableListOf<Metadata>()
        val extraTail = mutableListOf<Metadata>()

        unLoadList.forEach {
            if (orderMap.containsKey(it.uniqueId)) {
                sortedList.add(it)
            } else {
                extraTail.add(it)
            }
        }

        // Items found in the UI are ordered by their UI index, and the rest follow in queue order.
        // Example: UI ids [c, a] and queue [a, b, c] give [c, a, b]. Every sorted item has a map
        // entry, so the 0 fallback is never used.
        return sortedList.sortedBy { orderMap[it.uniqueId] ?: 0 } + extraTail
    }

}
