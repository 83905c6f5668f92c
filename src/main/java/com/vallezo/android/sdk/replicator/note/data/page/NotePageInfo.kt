package com.vallezo.android.sdk.replicator.note.data.page

import android.graphics.Rect
import java.io.Serializable

/**
 * The page infos of a note, by page id, and the page size new pages get.
 */
class NotePageInfo : Serializable {
    var pageInfoMap: MutableMap<String, PageInfo> = LinkedHashMap()
    var defaultPageRect: Rect? = null

    fun getPageInfo(pageId: String?): PageInfo? = pageInfoMap[pageId]

    fun addPageInfo(pageId: String, pageInfo: PageInfo) {
        pageInfoMap[pageId] = pageInfo
    }

    fun removePageInfo(pageId: String): PageInfo? = pageInfoMap.remove(pageId)

    /**
     * Takes the other note's page infos; pages known here merge their layers, new pages are added.
     */
    fun mergePageInfo(other: NotePageInfo?) {
        other ?: return
        other.pageInfoMap.forEach { (pageId, pageInfo) ->
            val own = pageInfoMap[pageId]
            if (own == null) {
                pageInfoMap[pageId] = pageInfo
            } else {
                own.mergePageInfo(pageInfo)
            }
        }
        if (defaultPageRect == null) {
            defaultPageRect = other.defaultPageRect
        }
    }

    /**
     * Gives every page the same layers and current layer.
     */
    fun updatePageInfoLayers(layerList: List<LayerInfo>, currentLayerId: Int) {
        pageInfoMap.values.forEach { pageInfo ->
            pageInfo.layerList = layerList.mapTo(mutableListOf()) { it.clone() }
            pageInfo.currentLayerId = currentLayerId
        }
    }
}
