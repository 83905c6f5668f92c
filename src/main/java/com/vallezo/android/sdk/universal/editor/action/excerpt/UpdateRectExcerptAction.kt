/*
 * Rebuilds an excerpt shape after its rectangle changes. It first compares the new viewport region
 * with the shape's current rectangle mapped to screen space; if nothing meaningful changed, it
 * only re-adds and redraws the shape. Otherwise it captures a bitmap of the region, saves it to a
 * file, submits the shape update to the note layer, posts a result event, refreshes the virtual
 * page and redraws. The stages pass data through mutable fields: capture fills imgPath, the note
 * request fills bitmapScaleRatio, and the event reads both, so the stages must run in this order.
 */
package com.vallezo.android.sdk.universal.editor.action.excerpt

import com.vallezo.android.sdk.base.data.bitmap.SafeBitmap
import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.base.extension.isValid
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.geometry.extension.approximatelyTheSame
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.scaleRect
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.note.common.data.excerpt.UpdateRectExcerptShapeArgs
import com.vallezo.android.sdk.note.common.document.page.NotePageShape
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.common.EnsureNotePageAction
import com.vallezo.android.sdk.universal.editor.action.extension.updateVirtualPage
import com.vallezo.android.sdk.universal.editor.action.extension.createSnapshot
import com.vallezo.android.sdk.universal.editor.action.extension.forceRenderShapeOutsideRectToDisplay
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToCore
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToNote
import com.vallezo.android.sdk.universal.editor.action.render.RenderCrossPageScreenViewportToFileAction
import com.vallezo.android.sdk.universal.editor.config.ScaleConfig
import com.vallezo.android.sdk.universal.editor.events.note.UpdateExcerptResultArgs
import com.vallezo.android.sdk.universal.editor.events.note.UpdateExcerptResultEvent
import com.vallezo.android.sdk.universal.editor.extension.getUiFeature
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.renderManager
import com.vallezo.android.sdk.universal.editor.extension.viewportRect
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import com.vallezo.android.sdk.universal.editor.request.excerpt.SaveRegionScreenshotRequest
import com.vallezo.android.sdk.universal.editor.request.excerpt.UpdateRectExcerptShapeRequest

import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.universal.editor.config.ScaleConfig.isEnabledHighQuality
import com.vallezo.android.sdk.note.common.document.page.NotePageShape.addShape
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.mapToScreenRectF

/**
 * Holds state for a single run, since its fields are filled in as the pipeline progresses.
 */
class UpdateRectExcerptAction(editorBundle: EditorBundle,
                              private val args: UpdateRectExcerptShapeArgs) :
    RxBaseAppAction<UpdateRectExcerptAction>(editorBundle) {

    /**
     * Path of the saved region image; it keeps its initial value when capture is skipped because
     * the bitmap or page node is missing.
     */
    private var imgPath: String = ""
    /**
     * Scale ratio returned by the note request; it stays 1 until submitShapeUpdate completes.
     */
    private var bitmapScaleRatio: Float = 1.0f
    /**
     * Set in captureExcerptBitmap before the bitmap is obtained, then read again in
     * saveRegionScreenshot to choose how the region is mapped.
     */
    private var renderPageContent = false
    /**
     * Starts true and is cleared only by checkIsRectUpdate, which create always runs before
     * testing it.
     */
    private var rectUpdateNeeded: Boolean = true

    /**
     * The chain emits this action when it finishes, whether or not the excerpt pipeline ran.
     */
    override fun create(): Observable<UpdateRectExcerptAction> {
        return Observable.just(this)
            .flatMap { it.checkIsRectUpdate() }
            .flatMapIf({ it.isRectUpdate() }, updateExcerptPipeline())
            .map { this }
    }

    fun isRectUpdate() = rectUpdateNeeded

    private fun checkIsRectUpdate(): Observable<UpdateRectExcerptAction> {
        return Observable.just(this)
            .map {
                val regionInViewport = args.regionInViewport
                // An empty region is only logged here; the check below also treats it as needing
                // no update.
                if (regionInViewport.isEmpty()) {
                    Debug.e(javaClass, "Unexpected empty excerpt rect in updating ${args.shape.shapeUniqueId}.")
                }
                // Maps the stored page rectangle into the same screen space as regionInViewport so
                // the two can be compared.
                val oldRegionInViewport = args.shape.originRect.mapToScreenRectF(args.virtualPageBoxInfo)
                // When the rectangle is empty or unchanged, the shape is still re-added and
                // rendered below, so it reappears without a new capture.
                if (regionInViewport.isEmpty() || regionInViewport.approximatelyTheSame(oldRegionInViewport)) {
                    rectUpdateNeeded = false
                }
            }
            .flatMapIf({ !rectUpdateNeeded }, ensureNotePageAndRender())
            .map { this }
    }

    // Ratio that keeps the page within the maximum content scale.
    private fun computeRenderScale(): Float {
        // For example, with actualScale 4 and a maximum of 2 the result is 2 / 4 = 0.5; at or
        // below the maximum the content is used at full scale.
        val maxContentDisplayScale = ScaleConfig.contentPageMaxScale(args.virtualPageBoxInfo,
            editorBundle.viewportRect())
        if (args.virtualPageBoxInfo.actualScale > maxContentDisplayScale) {
            return maxContentDisplayScale / args.virtualPageBoxInfo.actualScale
        }
        return 1f
    }

    private fun obtainContentBitmap(): Observable<SafeBitmap> {
        // A missing content slice yields an empty SafeBitmap, which saveRegionScreenshot then
        // skips without saving.
        if (renderPageContent) {
            val slice = editorBundle.renderManager().getDisplayContentSlice(args.virtualPageBoxInfo, false)
                ?: return Observable.just(SafeBitmap())
            return Observable.just(slice.safeBitmap)
        }
        return editorBundle.createSnapshot()
    }

    private fun postExcerptResult(shapeIds: List<String>) {
        // Reads imgPath and bitmapScaleRatio, so it must run after both the capture and the note
        // request.
        editorBundle.postEvent(UpdateExcerptResultEvent(UpdateExcerptResultArgs(args.shape, this.imgPath,
            this.bitmapScaleRatio, shapeIds)))
    }

    private fun ensureNotePageAndRender(): Observable<UpdateRectExcerptAction> {
        // Ensures the note page exists, adds the shape on the note scheduler, then switches back
        // to the main UI scheduler before forcing a render.
        return EnsureNotePageAction(editorBundle, args.virtualPageBoxInfo)
            .build()
            .observeOn(editorBundle.noteScheduler())
            .map { it.addShape(args.shape) }
            .observeOn(mainUIScheduler)
            .flatMap {
                forceRenderShapeOutsideRectToDisplay(
                    args.virtualPageBoxInfo, args.shape)
            }
            .map { this }
    }

    private fun updateExcerptPipeline(): Observable<UpdateRectExcerptAction> {
        // Capture must come before submitShapeUpdate because that request reads imgPath; the page
        // is refreshed and rendered only after the result event is posted.
        return captureExcerptBitmap()
            .flatMap { submitShapeUpdate() }
            .map { postExcerptResult(it) }
            .flatMap { updateVirtualPage(args.virtualPageBoxInfo.id) }
            .flatMap {
                forceRenderShapeOutsideRectToDisplay(args.virtualPageBoxInfo,
                    args.shape)
            }
            .map { this }
    }

    private fun captureExcerptBitmap(): Observable<*> {
        // The on-screen capture is used when multi-page is supported or the region is fully
        // visible; otherwise the cross-page action renders the region straight to a file and its
        // path is taken.
        if (editorBundle.getUiFeature().supportMultiPage() || editorBundle.viewportRect().contains(args.regionInViewport)) {
            return Observable.just(this)
                .doOnNext { it.renderPageContent = it.shouldRenderPageContentBitmap() }
                .flatMap { it.obtainContentBitmap() }
                .flatMap { saveRegionScreenshot(it) }
        }
        return RenderCrossPageScreenViewportToFileAction(editorBundle, args.regionInViewport)
            .build()
            .doOnNext { this.imgPath = it.imgPath }
    }

    private fun shouldRenderPageContentBitmap() =
        editorBundle.getUiFeature().supportRenderPageContentBitmap() &&
                args.virtualPageBoxInfo.isEnabledHighQuality(editorBundle.viewportRect()) &&
                !editorBundle.viewportRect().contains(args.regionInViewport)

    private fun saveRegionScreenshot(safeBitmap: SafeBitmap): Observable<UpdateRectExcerptAction> {
        // A missing or invalid bitmap ends the capture without saving, leaving imgPath unchanged.
        val viewBitmap = safeBitmap.bitmap ?: return Observable.just(this)
        if (viewBitmap.isValid().not()) {
            return Observable.just(this)
        }
        val request = SaveRegionScreenshotRequest(editorBundle.workBundle)
        if (renderPageContent) {
            // Without a render node for the shape's page, nothing is saved.
            val pageNode = editorBundle.renderManager().getPageRenderNode(args.shape.pageUniqueId)
                ?: return Observable.just(this)
            val regionInViewport = args.regionInViewport.copy()
            // Shifts the region by minus the page node's translation into the slice's coordinates,
            // then scales it by the same factor as the slice. For example, a left edge of 300 with
            // translationX 100 becomes 200 before scaling.
            regionInViewport.offset(-pageNode.translationX, -pageNode.translationY)
            regionInViewport.scaleRect(computeRenderScale())
            request.regionInViewport = regionInViewport
        } else {
            request.regionInViewport = args.regionInViewport
        }
        request.viewBitmap = viewBitmap
        return submitRequestToCore(request)
            .map { imgPath = request.imgPath }
            .map { this }
    }

    private fun submitShapeUpdate(): Observable<List<String>> {
        val request = UpdateRectExcerptShapeRequest(editorBundle.workBundle, args)
        request.imgPath = imgPath
        // Recomputed with the same rule used when the region was scaled for the slice.
        request.sliceScale = computeRenderScale()
        return submitRequestToNote(request)
            .map {
                // Keeps the ratio for the result event; the returned shape IDs go on to
                // postExcerptResult.
                bitmapScaleRatio = it.bitmapScaleRatio
                it.shapeIds
            }
    }
}
