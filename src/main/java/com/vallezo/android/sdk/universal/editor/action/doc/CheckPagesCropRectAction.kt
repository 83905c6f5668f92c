/*
 * Makes sure page boxes carry content crop rects before they are handed back. If the scale type
 * needs cropping and some boxes lack a rect, only those boxes are cropped on the reader scheduler.
 * The rects are then written to their virtual pages and to the box manager on the core scheduler.
 * Next, a fresh visible or pre-render list is read from the box manager and delivered on
 * mainUIScheduler. When nothing needs cropping, or nothing changed, the original list is returned.
 */
package com.vallezo.android.sdk.universal.editor.action.doc

import android.graphics.RectF

import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.rx.RxScrollerArgs
import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.ContentPageScaleType
import com.vallezo.android.sdk.reader.cropper.PageContentCropper
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.collectPreRenderBoxList
import com.vallezo.android.sdk.universal.editor.config.GlobalDocSettings
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.ensureReaderByPath
import com.vallezo.android.sdk.universal.editor.extension.obtainBoxManager
import com.vallezo.android.sdk.universal.editor.extension.readerScheduler

import io.reactivex.rxjava3.core.Observable

class CheckPagesCropRectAction(editorBundle: EditorBundle, private val pageBoxInfos: List<BoxInfo>, private val preRender: Boolean = false, private val flingActionType: RxScrollerArgs.FlingActionType = RxScrollerArgs.FlingActionType.CONTINUOUS_SCROLL) : RxBaseAppAction<List<BoxInfo>>(editorBundle) {

    /**
     * Read once at construction, so a later change to the cached scale type does not affect this
     * action.
     */
    private val contentPageScaleType = GlobalDocSettings.getContentPageScaleTypeCache()

    override fun create(): Observable<List<BoxInfo>> {
        // Under ORIGIN, or when every box already has a rect, the input is emitted directly with
        // no scheduler switches.
        if (!needsCropRectUpdate()) {
            return Observable.just(pageBoxInfos)
        }
        // Filtered eagerly when create() is called. Boxes that already have a rect are never
        // cropped again.
        return Observable.just(getBoxesWithoutCropRect())
                .observeOn(editorBundle.readerScheduler())
                .map { collectPageCropRects(it) }
                .observeOn(editorBundle.coreScheduler())
                .map { updatePageCropRects(it) }
                .map { resolveBoxList(it) }
                .observeOn(mainUIScheduler)
    }

    /**
     * False means the box manager reported no updated pages, so the caller's list is still valid.
     * True means the boxes were rebuilt, so a fresh list is read instead.
     */
    fun resolveBoxList(updateBoxManagerResult: Boolean): List<BoxInfo> {
        if (!updateBoxManagerResult) {
            return pageBoxInfos
        }
        val boxManager = editorBundle.workBundle.obtainBoxManager()
        // preRender picks the pre-render list for flingActionType. Otherwise only the currently
        // visible boxes are returned.
        return if (preRender) {
            boxManager.collectPreRenderBoxList(flingActionType)
        } else {
            boxManager.visibleBoxes()
        }
    }


    /**
     * Builds a map from box id to crop rect. If the bundle is closed or no reader is available, it
     * returns an empty map, which later makes updatePageCropRects return false.
     */
    fun collectPageCropRects(boxInfos: List<BoxInfo>): Map<String, RectF> {
        val workBundle = editorBundle.workBundle
        if (!workBundle.isOpen()) {
            return emptyMap()
        }
        val reader = workBundle.ensureReaderByPath() ?: return emptyMap()
        val cropper = PageContentCropper()
        val benchmark = Benchmark()
        val pageIdContentRectMap = boxInfos.asSequence().mapNotNull { boxInfo ->
            if (!workBundle.isOpen()) {
                return@mapNotNull null
            }
            // Boxes without a content id cannot be located in the reader and are left out.
            val pagePositionId = boxInfo.contentInfo?.id ?: return@mapNotNull null
            val position = reader.navigator.positionByPositionString(pagePositionId)
            val cropResult = cropper.cropPage(reader, position)
            return@mapNotNull Pair(boxInfo.id, cropResult)
        }.toMap()
        Debug.d(toSimpleNameString(), "collectPageIdContentRectMap, size: ${pageIdContentRectMap.size}, ${benchmark.durationString()}")
        // If the document closed during the loop, every collected rect is discarded so nothing is
        // written for it.
        if (!workBundle.isOpen()) {
            return emptyMap()
        }
        return pageIdContentRectMap
    }

    fun getBoxesWithoutCropRect(): List<BoxInfo> = pageBoxInfos.filterNot { it.hasCropRect() }

    /**
     * The when covers both scale types, so adding a new type forces a decision here.
     */
    fun needsCropRectUpdate(): Boolean {
        return when (contentPageScaleType) {
            ContentPageScaleType.ORIGIN -> false
            ContentPageScaleType.SCALE_CONTENT_TO_PAGE -> pageBoxInfos.any { !it.hasCropRect() }
        }
    }

    /**
     * Writes only rects that differ from the virtual page's current one. It returns true only when
     * the box manager reports at least one affected page id.
     */
    fun updatePageCropRects(cropRectMap: Map<String, RectF>): Boolean {
        if (cropRectMap.isEmpty()) {
            return false
        }
        val benchmark = Benchmark()
        val virtualPolicy = editorBundle.workBundle.virtualPolicy
        val newCropRectMap = cropRectMap.mapNotNull { entry ->
            val pageId = entry.key
            val cropRect = entry.value
            // Box ids with no virtual page are dropped, as are unchanged rects on the next check.
            // For example, 3 cropped boxes with 1 unchanged rect leave 2 entries.
            val virtualPage = virtualPolicy.getVirtualPage(pageId) ?: return@mapNotNull null
            if (!virtualPage.isPageContentCropRectChanged(cropRect)) {
                return@mapNotNull null
            }
            virtualPage.updatePageContentCropRect(cropRect)
            virtualPolicy.updatePage(virtualPage)
            return@mapNotNull Pair(pageId, cropRect)
        }.toMap()

        // The result of this call, not the size of newCropRectMap, decides whether resolveBoxList
        // rereads the boxes.
        val pageIds = editorBundle.workBundle.obtainBoxManager().updateContentCropRectMap(newCropRectMap)
        Debug.d(toSimpleNameString(), "updatePageMargin, size: ${newCropRectMap.size}, updateBoxManager, pageIdSize: ${pageIds.size}, ${benchmark.durationString()}")
        return pageIds.isNotEmpty()
    }

}
