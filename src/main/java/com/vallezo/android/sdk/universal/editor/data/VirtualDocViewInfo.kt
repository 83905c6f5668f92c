/*
 * Holds a snapshot of one document's view state: the viewport, the boxes now visible, view info
 * for each page keyed by box id, and flags for the note layer. Lookups find the current page by
 * taking the visible box named by targetBoxId, else the one named by currentBoxId, and then
 * reading its entry in pageViewInfoMap. copy() builds a new snapshot with new lists and maps,
 * calling copy() on each box, rect and page entry. Two string builders render the state for
 * logging.
 */
package com.vallezo.android.sdk.universal.editor.data

import android.graphics.RectF
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.reader.data.DocLayoutType

class VirtualDocViewInfo {

    var docId: String = ""

    var viewport: BoxInfo = BoxInfo()
    var boundingRect: RectF = RectF()
    var viewportLimitRect: RectF = RectF()
    var visibleBoxInfoList: MutableList<BoxInfo> = mutableListOf()
    var visibleBoundingRect: RectF = RectF()

    // 当前页面
    var currentBoxId: String = ""
    /**
     * Divisor in currentDisplayScale, e.g. actualScale 2 with currentMinScale 0.5 gives 4; a value
     * of 0 gives an infinite or NaN Float rather than an exception.
     */
    var currentMinScale: Float = 1f

    var targetBoxId: String = ""

    /**
     * Keys are BoxInfo ids, the same ids used in visibleBoxInfoList, which is how visible boxes
     * are matched to their page info.
     */
    var pageViewInfoMap: MutableMap<String, PageViewInfo> = mutableMapOf()
    var pageCount: Int = 1

    var activeScene: Int = 0
    var curNoteLayerLocked: Boolean = false
    var curNoteLayerVisible: Boolean = true

    var hasLockedLayer: Boolean = false

    var curNoteLayerBottom: Boolean = true

    var docLayoutType: DocLayoutType = DocLayoutType.TEXT_REFLOW

    /**
     * If targetBoxId is set but no visible box has that id, this falls back to currentBoxId. It
     * returns null when neither box is visible.
     */
    fun currentVisibleBoxInfo(): BoxInfo? {
        val target = if (targetBoxId.isNotEmpty()) {
            visibleBoxInfoList.find { it.id == targetBoxId }
        } else {
            null
        }
        return target ?: visibleBoxInfoList.find { it.id == currentBoxId }
    }

    fun currentVisiblePageViewInfo(): PageViewInfo? {
        return currentVisibleBoxInfo()?.let { visiblePageViewInfo(it) }
    }

    fun currentPageIndex(): Int {
        // Returns 0 when there is no visible current box or it has no map entry, which looks the
        // same as a real page index of 0.
        return currentVisiblePageViewInfo()?.pageIndex ?: 0
    }

    fun visiblePageViewInfo(boxInfo: BoxInfo): PageViewInfo? {
        return pageViewInfoMap[boxInfo.id]
    }

    fun visiblePageIdSet(): Set<String> {
        return visibleBoxInfoList.map { it.id }.toSet()
    }

    fun lastVisiblePageViewInfo(): PageViewInfo? {
        // Takes the last box in list order. It returns null if the list is empty or that id has no
        // entry in the map.
        return visibleBoxInfoList.lastOrNull()?.let { pageViewInfoMap[it.id] }
    }

    // 当前viewport相对于最小缩放的scale
    fun currentDisplayScale(): Float {
        return viewport.actualScale / currentMinScale
    }

    fun pageViewInfoById(id: String): PageViewInfo {
        // A missing id yields a new default PageViewInfo, so callers never get null. Changes made
        // to that default object are not stored in the map.
        return pageViewInfoMap[id] ?: PageViewInfo()
    }

    /**
     * The new list and map objects mean adding or removing entries in the copy does not change
     * this instance.
     */
    fun copy(): VirtualDocViewInfo {
        return VirtualDocViewInfo().also {
            it.docId = docId
            it.viewport = viewport.copy()
            it.boundingRect = boundingRect.copy()
            it.viewportLimitRect = viewportLimitRect.copy()
            it.visibleBoxInfoList = copyVisibleBoxInfoList()
            it.visibleBoundingRect = visibleBoundingRect.copy()
            it.currentBoxId = currentBoxId
            it.targetBoxId = targetBoxId
            it.currentMinScale = currentMinScale
            it.pageViewInfoMap = copyPageViewInfoMap()
            it.pageCount = pageCount
            it.activeScene = activeScene
            it.curNoteLayerLocked = curNoteLayerLocked
            it.curNoteLayerVisible = curNoteLayerVisible
            it.hasLockedLayer = hasLockedLayer
            it.curNoteLayerBottom = curNoteLayerBottom
            it.docLayoutType = docLayoutType
        }
    }

    fun copyVisibleBoxInfoList(): MutableList<BoxInfo> {
        return visibleBoxInfoList.asSequence().map { it.copy() }.toMutableList()
    }

    fun copyPageViewInfoMap(): MutableMap<String, PageViewInfo> {
        // mapValues keeps each key and returns a read-only Map, so toMutableMap is needed to match
        // the mutable field type.
        return pageViewInfoMap.mapValues {
            it.value.copy()
        }.toMutableMap()
    }

    fun toDebugString() = buildString {
        append("${this@VirtualDocViewInfo.toSimpleNameString()}\n")
        append("viewport = ${viewport.box}, actualScale = ${viewport.actualScale}, " +
                "displayScale = ${currentDisplayScale()}\n")
        append("visibleBoxInfoList.size = ${visibleBoxInfoList.size}\n")
        visibleBoxInfoList.forEach {
            val id = it.id
            append("id = $id, visibleRect = ${it.visibleRect}\n")
        }
    }

    companion object {
        /**
         * An extension declared inside the companion, so callers need the companion member in
         * scope. Page numbers come from pageViewInfoById, so a box with no map entry shows the
         * default object's pageNumber().
         */
        fun VirtualDocViewInfo.dumpInfoToString() = buildString {
            val viewport = viewport.box
            append("postVirtualDocViewInfo, visible size = ${visibleBoxInfoList.size}")
            append("\n, screenRectF = ${ResManager.screenRectF}")
            append("\n, viewport = $viewport, width = ${viewport.width()}, height = ${viewport.height()}")
            append("\n, currentBoxId = $currentBoxId")
            append("\n, pageCount = $pageCount")
            append("\n, curNoteLayerLocked = $curNoteLayerLocked")
            append("\n, curNoteLayerVisible = $curNoteLayerVisible")
            append("\n, curNoteLayerBottom = $curNoteLayerBottom")
            append("\n, docLayoutType = $docLayoutType")
            this@dumpInfoToString.visibleBoxInfoList.forEach {
                append("\n, id = ${it.id}")
                append("\n, pageNumber = ${pageViewInfoById(it.id).pageNumber()}")
                append("\n, isCurrentBox = ${currentBoxId == it.id}")
                append("\n, visibleRect = ${it.visibleRect}")
                append("\n, note.visibleRect = ${it.noteInfo?.visibleRect}")
                append("\n, content.visibleRect = ${it.contentInfo?.visibleRect}")
                append("\n, displayRect = ${it.box}")
                append("\n, note.displayRect = ${it.noteInfo?.box}")
                append("\n, content.displayRect = ${it.contentInfo?.box}")
            }
        }
    }
}
