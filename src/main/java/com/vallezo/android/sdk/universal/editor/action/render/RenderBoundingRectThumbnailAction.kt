/*
 * Renders one bitmap that covers the bounding rect of all boxes, scaled so that rect fits the
 * current viewport. create() first takes a snapshot of box geometry on the core scheduler. It then
 * draws the background template and each valid note page onto a single bitmap on the note
 * scheduler, and finally packs the bitmap, rects and scale into a RenderBoundingRectResult. The
 * private fields carry state from step to step, so the steps must run in that order. Disposing
 * sets a flag that the page loop checks between pages.
 */
package com.vallezo.android.sdk.universal.editor.action.render

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF

import com.vallezo.android.sdk.base.extension.doOnNextIf
import com.vallezo.android.sdk.base.extension.save
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.BitmapUtils
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.genericshape.DrawContext
import com.vallezo.android.sdk.genericshape.GeoLayout
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.scaleToPage
import com.vallezo.android.sdk.note.common.data.render.NoteThumbnailRenderArgs
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage
import com.vallezo.android.sdk.note.request.RenderNotePageThumbnailRequest
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import com.vallezo.android.sdk.universal.editor.extension.obtainBoxManager

import io.reactivex.rxjava3.core.Observable

import java.io.File

import java.util.concurrent.atomic.AtomicBoolean
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage.loadValidShapeNotePageIds

class RenderBoundingRectThumbnailAction(editorBundle: EditorBundle,
                                        private val args: RenderBoundingRectThumbnailArgs) : RxBaseAppAction<RenderBoundingRectResult>(editorBundle) {

    companion object {

        const val DEBUG = false
        const val DEBUG_BITMAP = false
    }

    /**
     * Stays null unless every filtered page is drawn, so an empty box list, a failed allocation or
     * an abort gives a result with no bitmap.
     */
    private var thumbnailBitmap: Bitmap? = null
    private var geoLayout: GeoLayout? = null
    private var boxList: List<BoxInfo> = listOf()
    private var boundingRect = RectF()
    private var originBoundingRect = RectF()
    private var scale = 1F

    /**
     * Set by doOnDispose on whichever thread disposes, and read by the render loop on the note
     * scheduler.
     */
    private val aborted = AtomicBoolean(false)

    /**
     * The same set instance goes into every page's render args, so anything the page requests
     * record in it is shared across pages.
     */
    private val renderedShapeIds: MutableSet<String> = LinkedHashSet()

    override fun create(): Observable<RenderBoundingRectResult> {
        // The viewport is read and restored on the core scheduler, and the drawing runs on the
        // note scheduler.
        return Observable.just(this)
                .observeOn(editorBundle.coreScheduler())
                .doOnNext { captureViewportState() }
                .observeOn(editorBundle.noteScheduler())
                .doOnNext { renderThumbnail() }
                .doOnNextIf({ DEBUG_BITMAP }) { saveDebugBitmap() }
                .map { buildResult() }
                .doOnDispose { abort() }
    }

    private fun log(msg: String) {
        if (!DEBUG) {
            return
        }
        Debug.d(toSimpleNameString(this), msg)
    }

    private fun buildResult(): RenderBoundingRectResult {
        return RenderBoundingRectResult(thumbnailBitmap, boundingRect, originBoundingRect, scale)
    }

    private fun saveDebugBitmap() {
        // Debug only: replaces one fixed file in the external cache, and writes nothing when no
        // bitmap was produced.
        val bitmap = thumbnailBitmap ?: return
        val file = File(ResManager.appContext.externalCacheDir, "NotePage-draft-boundingRect.png")
        Debug.d(toSimpleNameString(this), "debug bitmap, path = ${file.absolutePath}")
        FileUtils.deleteFile(file)
        bitmap.save(file.absolutePath)
    }

    private fun abort() {
        aborted.set(true)
    }

    // Measures the bounding rect at a page-fitting scale, then restores the original viewport.
    private fun captureViewportState() {
        val workBundle = editorBundle.workBundle
        val boxManager = workBundle.obtainBoxManager()
        val clonedViewport = boxManager.viewport.copy()
        // The bounding rect at scale 1 becomes the unscaled reference returned as
        // originBoundingRectF.
        boxManager.setScale(1.0F)
        originBoundingRect = boxManager.boundingRect.copy()
        val actualScale = scaleToPage(receiver = originBoundingRect.copy().apply {
            offsetTo(0F, 0F)
        }, parent = clonedViewport.box.copy())
        scale = actualScale
        boxManager.setScale(actualScale)
        boundingRect = boxManager.boundingRect.copy()
        // The boxes are copied while the fitted scale is active, so their rects share coordinates
        // with boundingRect.
        boxList = boxManager.copyBoxList()
        // Puts back the saved scale and then the saved scroll position, so the visible viewport
        // ends where it started.
        boxManager.setScale(clonedViewport.actualScale)
        boxManager.scrollTo(clonedViewport.left(), clonedViewport.top())
        geoLayout = workBundle.virtualPolicy.loadGeoLayoutBackground()
    }

    private fun renderNotePage(boxInfo: BoxInfo, viewportBitmap: Bitmap) {
        val noteInfo = boxInfo.noteInfo ?: return
        // Shifts the page box by the bounding rect's top-left into bitmap coordinates: with
        // bounding left 100 and top 50, a page box at (130, 80) draws at (30, 30). Boxes without
        // noteInfo are skipped.
        val rect = noteInfo.box.copy().apply {
            offset(-boundingRect.left, -boundingRect.top)
        }
        val renderArgs = NoteThumbnailRenderArgs(rect, boxInfo, noteInfo.id,
                noteInfo.actualScale, viewportBitmap).apply {
            showTape = args.renderTape
            layerId = args.layerId
            renderReferenceShape = true
            this.renderedShapeIds = this@RenderBoundingRectThumbnailAction.renderedShapeIds
        }

        RenderNotePageThumbnailRequest(editorBundle.noteBundle(), renderArgs).apply {
            disableThrowException()
            execute()
        }
    }

    private fun drawTemplate(viewportBitmap: Bitmap) {
        if (!args.renderTemplate) {
            return
        }
        val layout = geoLayout ?: return
        // Uses a unit scale, so the layout draws at the bitmap's own pixel size.
        val matrix = Matrix().apply {
            postScale(1F, 1F)
        }
        val canvas = Canvas(viewportBitmap)
        val drawContext = DrawContext(canvas, matrix)
        // The margins are laid out over the whole thumbnail, with the bounding rect's size placed
        // at the origin.
        layout.properties.pageMargins?.let { margins ->
            margins.layoutRect = boundingRect.copy().apply {
                offsetTo(0F, 0F)
            }
        }
        layout.draw(drawContext)
    }

    private fun renderThumbnail() {
        if (boxList.isEmpty()) {
            return
        }
        log("actualScale = $scale, scaleBoundingRect = $boundingRect, originBoundingRectF = $originBoundingRect")
        // The bitmap is sized from the scaled bounding rect, and the template is drawn first so
        // the pages lie on top of it.
        val viewportBitmap = BitmapUtils.createBitmapOrNull(boundingRect) ?: return
        drawTemplate(viewportBitmap)
        var index = 0
        val validShapeNotePageIds = editorBundle.noteBundle().noteDoc.loadValidShapeNotePageIds()
        // Only boxes whose id is among the document's valid shape page ids are drawn, and the
        // progress count uses the filtered size.
        val filteredBoxList = boxList.filter { validShapeNotePageIds.contains(it.id) }
        filteredBoxList.forEach { box ->
            if (aborted.get()) {
                log("abort")
                return
            }
            log("renderNotePage, ${box.cellKey}, progress = ${index} / ${filteredBoxList.size}")
            renderNotePage(box, viewportBitmap)
            index++
        }
        thumbnailBitmap = viewportBitmap
    }
}
