/*
 * Updates a text excerpt shape on a note page and reports the result. create first compares the
 * shape's point pairs, mapped to the screen, with the display rects. If they still match, it only
 * adds the shape to the note page and renders it. If they differ, executeUpdate renders a display
 * slice, saves a screenshot through the core, submits the shape update to the note, posts a result
 * event, refreshes the virtual page and repaints the changed area. Each step writes fields such as
 * imgPath, highQuality, bitmapScaleRatio and originalShapeRect that later steps read, so the step
 * order matters.
 */
package com.vallezo.android.sdk.universal.editor.action.excerpt

import android.graphics.RectF

import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.geometry.data.SliceInfo
import com.vallezo.android.sdk.geometry.extension.approximatelyTheSame
import com.vallezo.android.sdk.geometry.extension.boundingRectF
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.note.common.data.excerpt.UpdateTextExcerptShapeArgs
import com.vallezo.android.sdk.note.common.document.page.NotePageShape
import com.vallezo.android.sdk.note.common.utils.ShapeRectUtils
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.common.EnsureNotePageAction
import com.vallezo.android.sdk.universal.editor.action.extension.forceRenderNoteDirtyRectToDisplay
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToCore
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToNote
import com.vallezo.android.sdk.universal.editor.action.extension.updateVirtualPage
import com.vallezo.android.sdk.universal.editor.config.ScaleConfig
import com.vallezo.android.sdk.universal.editor.events.note.UpdateExcerptResultArgs
import com.vallezo.android.sdk.universal.editor.events.note.UpdateExcerptResultEvent
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.renderManager
import com.vallezo.android.sdk.universal.editor.extension.viewportRect
import com.vallezo.android.sdk.universal.editor.request.excerpt.SaveTextExcerptScreenshotRequest
import com.vallezo.android.sdk.universal.editor.request.excerpt.UpdateTextExcerptShapeRequest

import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.universal.editor.config.ScaleConfig.isEnabledHighQuality
import com.vallezo.android.sdk.note.common.utils.ShapeRectUtils.getBoundingRectWithWidth
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.mapToScreenRectF
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.mapToPageDisplayRectF

class UpdateTextExcerptAction(editorBundle: EditorBundle,
                              private val shapeArgs: UpdateTextExcerptShapeArgs) : RxBaseAppAction<UpdateTextExcerptAction>(editorBundle) {

    /**
     * Stays empty until saveScreenshot copies the path from the core request; it is then sent with
     * the shape update request and the result event.
     */
    var imgPath: String = ""
    /**
     * isRectUpdated sets this during create, and the value picks between the light render path and
     * the full update.
     */
    var rectUpdate = true
    /**
     * executeUpdate sets this before renderDisplaySlice and calculateSliceScale read it.
     */
    private var highQuality = false
    /**
     * Overwritten by the note's response in submitShapeUpdate; the result event carries 1f only if
     * that response never arrives.
     */
    private var bitmapScaleRatio = 1f;
    /**
     * Holds the shape's bounds from before the note update, so forceRenderDirtyRect can repaint
     * the area the shape leaves. It is read only after executeUpdate assigns it.
     */
    private lateinit var originalShapeRect: RectF

    override fun create(): Observable<UpdateTextExcerptAction> {
        return Observable.just(this)
                .flatMap { checkIsRectUpdate() }
                .flatMapIf({ rectUpdate }, executeUpdate())
                .map { this }
    }

    /**
     * Takes ensureNotePageAndRender when the rects are unchanged; the rectUpdate flag then stops
     * create from running executeUpdate.
     */
    private fun checkIsRectUpdate(): Observable<UpdateTextExcerptAction> {
        return Observable.just(this)
            .map { rectUpdate = isRectUpdated() }
            .flatMapIf({ !rectUpdate }, ensureNotePageAndRender())
            .map { this }
    }

    // Compares each pair of shape points, mapped to screen, with the matching display rect.
    private fun isRectUpdated(): Boolean {
        val pointsList = shapeArgs.shape.points.points
        // Each display rect needs two points. With 4 points and 3 rects, 4/2 = 2 does not equal 3,
        // so the shape counts as changed.
        if(pointsList.size/2 != shapeArgs.displayRectFList.size){
            return true
        }
        for(i in pointsList.indices step(2)){
            val startPoint = pointsList[i]
            // With an odd count such as 5 points, 5/2 = 2 rects match, and the unpaired last point
            // ends the loop here.
            val endPoint = pointsList.getOrNull(i+1) ?: break
            val screenRectF = RectF(startPoint.x, startPoint.y, endPoint.x, endPoint.y).mapToScreenRectF(shapeArgs.virtualPageBoxInfo)
            // Pair i and i+1 belong to rect i/2, so points 2 and 3 are checked against
            // displayRectFList[1].
            if(!screenRectF.approximatelyTheSame(shapeArgs.displayRectFList[i/2])){
                return true
            }
        }
        return false
    }

    /**
     * With high quality, the page's maximum content scale is divided by its current scale: a
     * maximum of 4.0 at scale 2.0 gives 2f. Otherwise the result is 1f. Both requests call this,
     * so they get the same value while highQuality is unchanged.
     */
    private fun calculateSliceScale(): Float {
        val scale = ScaleConfig.contentPageMaxScale(
                shapeArgs.virtualPageBoxInfo,
                editorBundle.viewportRect())
        if (highQuality) {
            return (scale / shapeArgs.virtualPageBoxInfo.actualScale).toFloat()
        }
        return 1f
    }

    private fun renderDisplaySlice(): SliceInfo {
        var overviewResult = false
        // In high quality mode, false is passed to the render manager; otherwise the page's own
        // high quality check decides.
        if (!highQuality) {
            overviewResult = shapeArgs.virtualPageBoxInfo.isEnabledHighQuality(editorBundle.viewportRect())
        }
        // A null slice from the render manager becomes an empty SliceInfo, so the screenshot step
        // still runs.
        return editorBundle.renderManager().getDisplayContentSlice(shapeArgs.virtualPageBoxInfo, overviewResult) ?: SliceInfo()
    }

    private fun postResult(shapeIdList: List<String>) {
        editorBundle.postEvent(UpdateExcerptResultEvent(UpdateExcerptResultArgs(shapeArgs.shape, imgPath, bitmapScaleRatio, shapeIdList)))
    }

    private fun forceRenderDirtyRect(): Observable<*> {
        val dirtyRect = shapeArgs.shape.getBoundingRectWithWidth()
        // Merging the old bounds repaints both where the shape was and where it is now.
        dirtyRect.union(originalShapeRect)
        return forceRenderNoteDirtyRectToDisplay(
                shapeArgs.virtualPageBoxInfo,
                dirtyRect.mapToPageDisplayRectF(shapeArgs.virtualPageBoxInfo)
        )
    }

    private fun ensureNotePageAndRender(): Observable<UpdateTextExcerptAction> {
        return EnsureNotePageAction(editorBundle, shapeArgs.virtualPageBoxInfo)
            .build()
            .observeOn(editorBundle.noteScheduler())
            .map { with(NotePageShape) { it.addShape(shapeArgs.shape) } }
            .observeOn(mainUIScheduler)
            .flatMap { forceRenderNoteDirtyRectToDisplay(shapeArgs.virtualPageBoxInfo, listOf(shapeArgs.shape)) }
            .map { this }
    }

    private fun saveScreenshot(sliceInfo: SliceInfo): Observable<UpdateTextExcerptAction> {
        val request = SaveTextExcerptScreenshotRequest(editorBundle.workBundle, shapeArgs.virtualPageBoxInfo, sliceInfo)
        request.displayRectFList = shapeArgs.displayRectFList
        request.writingMode = shapeArgs.writingMode
        request.sliceScale = calculateSliceScale()
        return submitRequestToCore(request)
                .map {
                    // The core fills imgPath on the request, so this is read only after the
                    // request finishes.
                    imgPath = request.imgPath
                }
                .map {
                    this
                }
    }

    private fun isHighQualityRequired(): Boolean {
        // Returns true only when the page allows high quality for this viewport and the bounds of
        // all display rects reach outside the viewport.
        return shapeArgs.virtualPageBoxInfo.isEnabledHighQuality(editorBundle.viewportRect()) &&
                !editorBundle.viewportRect().contains(shapeArgs.displayRectFList.boundingRectF())
    }

    private fun executeUpdate(): Observable<UpdateTextExcerptAction> {
        return Observable.just(this)
                .map { originalShapeRect = shapeArgs.shape.getBoundingRectWithWidth() }
                .doOnNext { highQuality = isHighQualityRequired() }
                .map { renderDisplaySlice() }
                .flatMap { saveScreenshot(it) }
                .flatMap { submitShapeUpdate() }
                .map { postResult(it) }
                .flatMap { updateVirtualPage(shapeArgs.virtualPageBoxInfo.id) }
                .flatMap { forceRenderDirtyRect() }
                .map { this }
    }

    private fun submitShapeUpdate(): Observable<List<String>> {
        val request = UpdateTextExcerptShapeRequest(editorBundle.workBundle, shapeArgs)
        request.imgPath = imgPath
        request.sliceScale = calculateSliceScale()
        return submitRequestToNote(request)
                .map {
                    bitmapScaleRatio = it.bitmapScaleRatio
                    // These ids go on to postResult, which places them in the result event.
                    it.shapeIds
                }
    }
}
