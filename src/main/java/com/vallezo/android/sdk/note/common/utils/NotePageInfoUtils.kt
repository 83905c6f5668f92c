/*
 * Reads and edits the page and layer data of a note page. Page size comes from the page's own
 * width and height, with the RenderMeasure defaults used in their place. Layer lookups search the
 * page's layer list in order and match on each layer's id, so most id-based methods go through
 * getLayerIndexById or a scan of the list. The methods that add, remove or move layers change that
 * same list and then reset currentLayerId. Later calls by id or by current layer read that reset
 * value.
 */
package com.vallezo.android.sdk.note.common.utils

import android.graphics.Rect
import android.graphics.RectF

import com.vallezo.android.sdk.base.extension.getLast
import com.vallezo.android.sdk.base.extension.getSize
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.note.common.data.render.RenderMeasure
import com.vallezo.android.sdk.replicator.note.data.canvas.CanvasExpandType
import com.vallezo.android.sdk.replicator.note.data.page.LayerInfo
import com.vallezo.android.sdk.replicator.note.data.page.NotePageInfo
import com.vallezo.android.sdk.replicator.note.data.page.PageInfo

object NotePageInfoUtils {

    fun getPageRect(notePageInfo: NotePageInfo?, pageUniqueId:String): Rect {
        val pageInfo = notePageInfo?.getPageInfo(pageUniqueId);

        return getPageRect(pageInfo)
    }

    /**
     * Each side falls back on its own, so width 0 and height 1200 give Rect(0, 0,
     * defaultPageWidth, 1200); a null page gives the full default size.
     */
    fun getPageRect(pageInfo: PageInfo?): Rect {
        var width = pageInfo?.width ?: 0
        var height = pageInfo?.height ?: 0

        width = if (width <= 0) {
            RenderMeasure.defaultPageWidth
        } else width

        height = if (height <= 0) {
            RenderMeasure.defaultPageHeight
        } else height

        return Rect(0,0, width, height)
    }

    fun getPageRectF(pageInfo: PageInfo?): RectF {
        val rect = getPageRect(pageInfo)
        return RectF(rect)
    }

    fun getPageInfo(notePageInfo: NotePageInfo?, pageId: String): PageInfo? {
        return notePageInfo?.getPageInfo(pageId)
    }

    /**
     * Starts from the default page size because no page is passed, then scales only right and
     * bottom; left and top stay 0.
     */
    fun getMaxExpandPageRect(): Rect {
        val pageRect = getPageRect(null as PageInfo?)
        val maxExpandMultiple = CanvasExpandType.getMaxExpandMultiple()
        pageRect.bottom *= maxExpandMultiple
        pageRect.right *= maxExpandMultiple
        return pageRect
    }

    /**
     * A null page reports layer id 0.
     */
    fun getCurrentLayerId(pageInfo: PageInfo?): Int {
        return pageInfo?.currentLayerId ?: 0
    }

    fun isCurrentLayerVisible(pageInfo: PageInfo): Boolean {
        return isLayerVisibleById(pageInfo, getCurrentLayerId(pageInfo))
    }

    /**
     * Reports false when the current id matches no layer in the list.
     */
    fun isCurrentLayerLocked(pageInfo: PageInfo): Boolean {
        val currentLayerInfo = getLayerInfoById(pageInfo, getCurrentLayerId(pageInfo))
        return currentLayerInfo?.lock ?: false
    }

    /**
     * The search starts at 0, so an empty list or a list of only negative ids returns 0.
     */
    fun getMaxLayerId(pageInfo: PageInfo): Int {
        var maxLayerId = 0
        pageInfo.getLayerList().forEach {
            if (it.id > maxLayerId) {
                maxLayerId = it.id
            }
        }
        return maxLayerId
    }

    /**
     * getLayerIndexById returns -1 for an unknown id, which fails the range check and yields null.
     */
    fun getLayerInfoById(pageInfo: PageInfo, layerId: Int): LayerInfo? {
        val layerIndex = getLayerIndexById(pageInfo, layerId)

        return if (layerIndex >= 0 && layerIndex < getLayerCount(pageInfo)) {
            pageInfo.getLayerList()[layerIndex]
        } else {
            null
        }
    }

    /**
     * The index is passed straight to the list with no range check, unlike isLayerLockedByIndex.
     */
    fun getLayerInfo(pageInfo: PageInfo, index: Int): LayerInfo {
        return pageInfo.getLayerList()[index]
    }

    fun getLayerIdByIndex(pageInfo: PageInfo, index: Int): Int {
        return pageInfo.getLayerList()[index].id
    }

    fun getLayerCount(pageInfo: PageInfo): Int {
        return pageInfo.getLayerList().getSize()
    }

    fun isLayerVisibleByIndex(pageInfo: PageInfo, index: Int): Boolean {
        return getLayerInfo(pageInfo, index).show
    }

    /**
     * A null page counts as visible.
     */
    fun isLayerVisibleById(pageInfo: PageInfo?, layerId: Int): Boolean {
        return pageInfo?.isLayerVisible(layerId) ?: true
    }

    /**
     * Throws a null-pointer exception whenever getLastLayer returns null.
     */
    fun getLastLayerId(pageInfo: PageInfo): Int {
        return getLastLayer(pageInfo)!!.id
    }

    /**
     * If there are no ids and the page has one layer, that layer's lock decides the result.
     * Unknown ids are skipped, so ids [2, 9], with layer 2 locked and 9 missing, give true. No ids
     * on a page with several layers also gives true.
     */
    fun checkLayersLocked(pageInfo: PageInfo, layerIds: MutableList<Int>): Boolean {
        if (layerIds.isEmpty() && getLayerCount(pageInfo) == 1) {
            return isLayerLockedByIndex(pageInfo, 0)
        }
        for (id in layerIds) {
            val layerInfo = getLayerInfoById(pageInfo, id)
            if (layerInfo == null) {
                continue
            } else {
                if (!layerInfo.lock) {
                    return false
                }
            }
        }
        return true
    }


    /**
     * The result is grouped by the order of layerIds, not by layer order. A missing id adds
     * nothing, and an id listed twice adds its index twice. The result is never null.
     */
    fun getLayerIndexListByIds(pageInfo: PageInfo, layerIds: MutableList<Int>): MutableList<Int>? {
        val layerIndexList = mutableListOf<Int>()
        for (id in layerIds) {
            getLayerCount(pageInfo).let {
                    count->
                for (index in 0 until count) {
                    if (getLayerInfo(pageInfo, index).id == id) {
                        layerIndexList.add(index)
                    }
                }
            }
        }

        return layerIndexList
    }

    /**
     * toIndex is applied after the removal, so [A, B, C] moved from 0 to 2 becomes [B, C, A]. The
     * moved layer then becomes the current layer.
     */
    fun moveLayer(pageInfo: PageInfo, fromIndex: Int, toIndex: Int) {
        if (fromIndex == toIndex) {
            return
        }
        val layer = pageInfo.getLayerList().removeAt(fromIndex)
        pageInfo.getLayerList().add(toIndex, layer)
        pageInfo.currentLayerId = pageInfo.getLayerList()[toIndex].id
    }



    /**
     * Updates every layer that carries the id, and does nothing if none does.
     */
    fun setLayerLock(pageInfo: PageInfo, layerId: Int, lock:Boolean) {
        pageInfo.getLayerList().forEach {
            if (it.id == layerId) {
                it.lock = lock
            }
        }
    }

    fun setLayerVisible(pageInfo: PageInfo, layerId: Int, visible:Boolean) {
        pageInfo.getLayerList().forEach {
            if (it.id == layerId) {
                it.show = visible
            }
        }
    }

    fun getLastLayerInfo(pageInfo: PageInfo): LayerInfo? {
        return pageInfo.getLayerList().getLast()
    }

    /**
     * A null page counts as first. An empty list compares null with the id and gives false.
     */
    fun isFirstLayer(pageInfo: PageInfo?, layerId: Int): Boolean {
        if (pageInfo == null) {
            return true
        }
        return pageInfo.getLayerList().firstOrNull()?.id == layerId
    }

    fun getLayerIndexById(pageInfo: PageInfo, layerId: Int): Int {
        for (index in 0 until getLayerCount(pageInfo)) {
            if (getLayerInfo(pageInfo, index).id == layerId) {
                return index
            }
        }
        return -1
    }

    fun isLayerNameDuplicated(pageInfo: PageInfo, name: String): Boolean {
        return pageInfo.getLayerList().firstOrNull() { it.name == name } != null
    }

    fun getLastLayer(pageInfo: PageInfo): LayerInfo? {
        return pageInfo.getLayerList().getLast()
    }

    /**
     * The name is the id plus one, so id 0 is named "1".
     */
    fun getLayerName(layerId: Int): String {
        return (layerId + 1).toString()
    }

    /**
     * Returns -1 when the current id matches no layer.
     */
    fun getCurrentLayerIndex(pageInfo: PageInfo): Int {
        return getLayerIndexById(pageInfo, getCurrentLayerId(pageInfo))
    }

    fun getCurrentLayerName(pageInfo: PageInfo): String {
        return getLayerName(getCurrentLayerId(pageInfo))
    }

    fun isLayerLockedByIndex(pageInfo: PageInfo, index: Int): Boolean {
        return if (index >= 0 && index < getLayerCount(pageInfo)) {
            pageInfo.getLayerList()[index].lock
        } else {
            false
        }
    }

    /**
     * Skips null entries in the list rather than reading lock on them.
     */
    fun pageHasLockedLayer(pageInfo: PageInfo?): Boolean {
        if (pageInfo == null) {
            return false
        }
        pageInfo.getLayerList().forEach {
            if (it != null && it.lock) {
                return true
            }
        }
        return false
    }

    fun insertLayer(pageInfo: PageInfo, layerInfo: LayerInfo) {
        insertLayer(pageInfo, getLayerCount(pageInfo), layerInfo)
    }

    /**
     * The new layer is dropped if the page already has 8 layers or already holds a layer with the
     * same id. Afterwards the last layer in the list becomes current, which is the new layer only
     * when it was appended at the end.
     */
    fun insertLayer(pageInfo: PageInfo, insertIndex: Int, layerInfo: LayerInfo) {
        // a page holds at most 8 layers
        if (getLayerCount(pageInfo) >= 8) {
            return
        }
        if (hasLayer(pageInfo, layerInfo.id)) {
            return
        }
        pageInfo.getLayerList().add(insertIndex, layerInfo)
        pageInfo.currentLayerId = getLastLayerId(pageInfo)
    }

    /**
     * Leaves a page with at least one layer and ignores indexes out of range. The last remaining
     * layer then becomes current, whichever layer was removed.
     */
    fun removeLayerByIndex(pageInfo: PageInfo, index: Int) {
        if (pageInfo.layerCount <= 1) {
            return
        }
        if (index < 0 || index >= pageInfo.layerCount) {
            return
        }
        pageInfo.getLayerList().removeAt(index)
        pageInfo.currentLayerId = getLastLayerId(pageInfo)
    }

    fun removeLayerById(pageInfo: PageInfo, layerId: Int) {
        removeLayerByIndex(pageInfo, getLayerIndexById(pageInfo, layerId))
    }

    /**
     * The whole request is refused when the page has one layer, or when the list has at least as
     * many ids as the page has layers. For example, 3 layers and 3 ids remove nothing. Otherwise
     * each layer whose id appears in the list is removed through the iterator.
     */
    fun removeLayerById(pageInfo: PageInfo, layerIdList: MutableList<Int>) {
        if (pageInfo.layerCount <= 1) {
            return
        }
        if (layerIdList.size < 0 || layerIdList.size >= pageInfo.layerCount) {
            return
        }
        val layerList = pageInfo.getLayerList()
        val iterator = layerList.iterator()
        while (iterator.hasNext()) {
            val layer = iterator.next()
            for (id in layerIdList) {
                if (layer.id == id) {
                    iterator.remove()
                }
            }
        }
        pageInfo.currentLayerId = getLastLayerId(pageInfo)
    }


    /**
     * A null page counts as already holding the layer.
     */
    fun hasLayer(pageInfo: PageInfo?, layerId: Int): Boolean {
        if (pageInfo == null) {
            return true
        }
        pageInfo.getLayerList().forEach {
            if (it.id == layerId) {
                return true
            }
        }
        return false
    }

    /**
     * A null page gives false, while an empty layer list gives true.
     */
    fun isAllLayerHidden(pageInfo: PageInfo?): Boolean {
        if (pageInfo == null) {
            return false
        }
        pageInfo.getLayerList().forEach {
            if (it.show) {
                return false
            }
        }
        return true
    }

    fun toPdfLayerId(layerId: Int): String {
        return "${layerId}"
    }

    /**
     * A null id is passed on as an empty string.
     */
    fun toNoteLayerId(layerId: String?): Int {
        return MathUtils.parseInt(layerId ?: "")
    }
}
