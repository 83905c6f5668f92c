/*
 * Renders what a given viewport over the layout shows into a single bitmap. On the core scheduler,
 * it moves the box manager to the requested scale and scroll and collects the visible boxes and
 * their bounding rect. It then puts the viewport back and prepares the layout background shader.
 * On the note scheduler, it makes an ARGB bitmap, paints the background when the template is
 * wanted, and has each box's note rendered into a scratch bitmap whose clipped area is copied onto
 * the result. When asked, it finally scales to the thumbnail width. The fields boxes, viewportSize
 * and shaderWrapper carry the prepared state into rendering, so prepareViewport must run before
 * renderViewportBitmap.
 */
package com.vallezo.android.sdk.universal.editor.action.render

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.extension.boundingRectF
import com.vallezo.android.sdk.base.extension.copy
import com.vallezo.android.sdk.base.extension.doOnNextIf
import com.vallezo.android.sdk.base.extension.scaleToWidthRatioBitmap
import com.vallezo.android.sdk.base.extension.toRect
import com.vallezo.android.sdk.genericshape.GeoLayoutShaderWrapper
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.extension.boundingRectF
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.note.common.data.render.NoteThumbnailRenderArgs
import com.vallezo.android.sdk.note.request.RenderNotePageThumbnailRequest
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import com.vallezo.android.sdk.universal.editor.extension.obtainBoxManager
import io.reactivex.rxjava3.core.Observable

class RenderViewportThumbnailAction(editorBundle: EditorBundle,
                                    private val args: RenderViewportThumbnailArgs) : RxBaseAppAction<RenderViewportThumbnailAction>(editorBundle) {

    var bitmap: Bitmap? = null
    private var shaderWrapper: GeoLayoutShaderWrapper? = null
    private val boxes = mutableListOf<BoxInfo>()
    /**
     * Stays at its default until prepareViewport sets it; renderViewportBitmap checks isEmpty
     * before using it.
     */
    private var viewportSize = Size()

    override fun create(): Observable<RenderViewportThumbnailAction> {
        // The viewport preparation touches the box manager on the core scheduler, while the note
        // rendering is switched to the note scheduler.
        return Observable.just(this)
                .observeOn(editorBundle.coreScheduler())
                .doOnNext { prepareViewport() }
                .observeOn(editorBundle.noteScheduler())
                .doOnNext { renderViewportBitmap() }
                .doOnNextIf({ args.scaleToThumbnailSize }, { scaleBitmapToThumbnailWidth() })
                .map { this }
    }

    private fun prepareViewport() {
        val workBundle = editorBundle.workBundle
        val boxManager = workBundle.obtainBoxManager()
        val args = args.viewArgs
        // The viewport is saved before it is changed so it can be restored after the visible boxes
        // are collected.
        val viewportBackup = boxManager.viewport.copy()
        // A requested bitmap size is set as the viewport size first, so the later scale and
        // scroll, and therefore the visible boxes, follow that size.
        this.args.viewportBitmapSize?.let { boxManager.updateViewportSize(it) }
        boxManager.setScale(args.scale)
        boxManager.scrollTo(args.viewportLeft, args.viewportTop)
        val viewport = boxManager.viewport.copy()
        boxes.addAll(boxManager.visibleBoxes())
        // One rect bounding every visible box; the shader wrapper uses it together with the
        // temporary viewport.
        val boundingRectF = boxes.map { it.box }.boundingRectF()
        // restore the original viewport
        boxManager.setScale(viewportBackup.actualScale)
        boxManager.scrollTo(viewportBackup.left(), viewportBackup.top())
        boxManager.viewport = viewportBackup
        // Uses the requested size if there is one; otherwise it uses the restored viewport's size
        // truncated to Int, so 1080.7 by 1920.2 becomes 1080 by 1920.
        viewportSize = this.args.viewportBitmapSize?.copy()
                ?: workBundle.obtainBoxManager().viewport.let {
                    Size(it.width().toInt(), it.height().toInt())
                }
        // shaderWrapper stays null when there is no geo layout background, and then no background
        // is drawn.
        workBundle.virtualPolicy.loadGeoLayoutBackground()?.let {
            shaderWrapper = GeoLayoutShaderWrapper(it).apply {
                updateViewportAndBoundingRectF(viewport, boundingRectF)
            }
        }
    }

    private fun renderViewportBitmap() {
        // With no visible boxes or a zero size, bitmap stays null.
        if (boxes.isEmpty()) {
            return
        }
        if (viewportSize.isEmpty()) {
            return
        }
        val viewportBitmap = Bitmap.createBitmap(viewportSize.width, viewportSize.height, Bitmap.Config.ARGB_8888)
        drawLayoutBackground(viewportBitmap, boxes)
        // The scratch bitmap has the same size as the result. If the copy returns null, rendering
        // stops and bitmap stays null.
        val noteBitmap = viewportBitmap.copy() ?: return
        boxes.forEach {
            drawNoteOnViewport(it, viewportBitmap, noteBitmap)
        }
        bitmap = viewportBitmap
    }

    private fun drawLayoutBackground(viewportBitmap: Bitmap, boxList: MutableList<BoxInfo>) {
        // Without the template, the result keeps the fresh bitmap's transparent pixels behind the
        // notes.
        if (!args.renderTemplate) {
            return
        }
        val canvas = Canvas(viewportBitmap)
        canvas.drawColor(Color.WHITE)
        shaderWrapper?.onDraw(canvas)
    }

    private fun drawNoteOnViewport(boxInfo: BoxInfo, viewportBitmap: Bitmap, noteBitmap: Bitmap) {
        // Boxes without note info are skipped.
        val noteInfo = boxInfo.noteInfo ?: return
        // The scratch bitmap is reused for every box, so it is cleared to keep one box's note from
        // showing under the next.
        noteBitmap.eraseColor(Color.TRANSPARENT)
        // The note box keeps its size but moves to the visible rect's top-left; for example, a
        // note box of (0,0,500,700) with the visible rect at left 100 and top 50 becomes
        // (100,50,600,750).
        val displayRect = noteInfo.box.copy().apply {
            offsetTo(boxInfo.visibleRect.left, boxInfo.visibleRect.top)
        }
        // The visible rect is trimmed to the bitmap bounds; for example, (-20,10,300,400) on a
        // 1080 by 1920 bitmap becomes (0,10,300,400).
        val clipRect = boxInfo.visibleRect.copy().apply {
            intersect(noteBitmap.boundingRectF())
        }
        val renderThumbnailArgs = NoteThumbnailRenderArgs(displayRect, boxInfo, noteInfo.id,
                noteInfo.actualScale, noteBitmap, clipRect).apply {
            showTape = args.renderTape
            layerId = args.layerId
        }
        // Runs synchronously on the current note-scheduler thread, filling noteBitmap before it is
        // copied.
        RenderNotePageThumbnailRequest(editorBundle.noteBundle(), renderThumbnailArgs).execute()
        // The same rect is used as source and destination, so only the clipped area is copied
        // across at the same position.
        Canvas(viewportBitmap).drawBitmap(noteBitmap, clipRect.toRect(), clipRect, null)
    }

    private fun scaleBitmapToThumbnailWidth() {
        // Does nothing when no bitmap was rendered.
        bitmap?.scaleToWidthRatioBitmap(args.thumbnailSize.width)
    }
}
