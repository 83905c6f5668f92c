/*
 * Starts a drag-and-drop "quick copy" of the current selection. The selection bitmap is obtained
 * first: it is either reused or rendered on the note side. Then, on the main thread, the bitmap is
 * cropped to a square, on-screen-sized image and handed to the platform drag with a drag shadow.
 * Last, back on the note scheduler, the selection frame is redrawn in its QuickCopy transform
 * state.
 */
package com.vallezo.android.sdk.universal.editor.action.selection

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import androidx.core.view.ViewCompat
import com.vallezo.android.sdk.base.extension.copy
import com.vallezo.android.sdk.base.extension.ensureList
import com.vallezo.android.sdk.base.extension.rectF
import com.vallezo.android.sdk.base.extension.scaleTranslate
import com.vallezo.android.sdk.base.extension.translucent
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.scale
import com.vallezo.android.sdk.geometry.extension.scaleRect
import com.vallezo.android.sdk.geometry.extension.scaleToWidth
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.data.shape.ShapeTransformAction
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.request.selection.UpdateSelectionBitmapRequest
import com.vallezo.android.sdk.universal.common.drag.BitmapDragShadowBuilder
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.createNoteObservable
import com.vallezo.android.sdk.universal.editor.extension.editorView
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.max
import kotlin.math.min

class QuickCopyAction(
    editorBundle: EditorBundle,
    private val renderContext: RenderContext,
    private val virtualBoxInfo: BoxInfo,
    private val shapes: List<Shape>,
) :
    RxBaseAppAction<QuickCopyAction>(editorBundle) {

    override fun create(): Observable<QuickCopyAction> {
        return Observable.just(this)
            .flatMap { createSelectionBitmap() }
            .observeOn(mainUIScheduler)
            .doOnNext { selectionBitmap -> startQuickCopyDrag(selectionBitmap) }
            .observeOn(editorBundle.noteScheduler())
            .flatMap { drawQuickCopySelection() }
    }

    /**
     * The bitmap is wrapped in an AtomicReference because RxJava 3 does not allow null items, and
     * the selection bitmap may be null.
     */
    private fun createSelectionBitmap(): Observable<AtomicReference<Bitmap>> {
        // When no shapes are being rendered into the selection, the bitmap already held in the
        // selection args is reused as is.
        if (renderContext.selectionArgs.selectionRenderingShapes.isEmpty()) {
            return Observable.just(AtomicReference(renderContext.selectionArgs.selectionBitmap))
        }
        return editorBundle.createNoteObservable { noteModel ->
            val selectionBitmapRequest =
                UpdateSelectionBitmapRequest(noteModel, renderContext, virtualBoxInfo, shapes).apply {
                    // Renders the bitmap for the drag only, without storing it back as the
                    // selection bitmap.
                    updateSelectionBitmap = false
                }
            selectionBitmapRequest.renderingShapeTypes = emptyList()
            selectionBitmapRequest.execute()
            return@createNoteObservable AtomicReference(selectionBitmapRequest.bitmap)
        }
    }

    private fun drawQuickCopySelection(): Observable<QuickCopyAction> {
        return DrawSelectionRectAction(editorBundle, renderContext, virtualBoxInfo, shapes.ensureList())
            .configureSelectionRender(false, ShapeTransformAction.QuickCopy)
            .build().map { this }
    }

    /**
     * Returns null when there is no bitmap, and the uncropped bitmap when there is no selection
     * rectangle. Otherwise it builds one matrix that takes bitmap pixels to screen coordinates:
     * scale the bitmap to the scaled origin rect, move it to that rect's scaled top-left corner,
     * apply the selection's own transform scaled by actualScale, then offset by the visible rect.
     * The bitmap is then drawn into a square crop around that screen area.
     */
    private fun cropSelectionBitmap(selectionBitmap: AtomicReference<Bitmap>): Bitmap? {
        val selectionArgs = renderContext.selectionArgs
        var bitmap = selectionBitmap.get() ?: return null
        val selectionRect = selectionArgs.selectionRect ?: return bitmap

        val scaleRect = selectionRect.originRect.copy()
        scaleRect.scaleRect(virtualBoxInfo.actualScale)
        var scale = bitmap.rectF.scaleToWidth(scaleRect)
        var applyMatrix = selectionRect.matrix.copy().scaleTranslate(virtualBoxInfo.actualScale, virtualBoxInfo.actualScale)

        val tempMatrix = Matrix()
        tempMatrix.preScale(scale, scale)
        tempMatrix.postTranslate(
            selectionRect.originRect.left * virtualBoxInfo.actualScale,
            selectionRect.originRect.top * virtualBoxInfo.actualScale
        )
        tempMatrix.postConcat(applyMatrix)
        // apply viewRect offset.
        tempMatrix.postTranslate(virtualBoxInfo.visibleRect.left, virtualBoxInfo.visibleRect.top)
        val tempBitmapRect = bitmap.rectF
        // Maps the whole bitmap through the matrix to get its on-screen bounds.
        tempMatrix.mapRect(tempBitmapRect)
        val tempCroppedRect = toSquare(tempBitmapRect)
        // Check the cropped image exceeds its display area.
        val maxVisibleScale = if (tempCroppedRect.width() > ResManager.getScreenWidth()
            || tempCroppedRect.height() > ResManager.getScreenHeight()
        ) {
            min(
                ResManager.getScreenWidth() / tempCroppedRect.width(),
                ResManager.getScreenHeight() / tempCroppedRect.height()
            )
        } else {
            1f
        }
        tempCroppedRect.scale(maxVisibleScale)
        // Moves the square's corner to the origin, then applies the same shrink, so the drawing
        // lines up with the cropped bitmap.
        tempMatrix.postTranslate(-tempCroppedRect.left, -tempCroppedRect.top)
        tempMatrix.postScale(maxVisibleScale, maxVisibleScale)

        // The sizes are truncated toward zero, so a fractional edge is dropped.
        val width = tempCroppedRect.width().toInt()
        val height = tempCroppedRect.height().toInt()
        // Falls back to ARGB_8888 when the source bitmap reports no config.
        val croppedBitmap = Bitmap.createBitmap(width, height, bitmap.config ?: Bitmap.Config.ARGB_8888)
        val canvas = Canvas(croppedBitmap)
        val paint = renderContext.getPaint().copy()
        paint.translucent()
        canvas.drawBitmap(bitmap, tempMatrix, paint)
        return croppedBitmap
    }

    /**
     * Keeps the center and uses the longer side. A 100x40 rect centered at (50,20) becomes
     * (0,-30,100,70).
     */
    private fun toSquare(rectF: RectF): RectF {
        val maxBorder = max(rectF.width(), rectF.height())
        val left = rectF.centerX() - maxBorder / 2
        val top = rectF.centerY() - maxBorder / 2
        return RectF(left, top, left + maxBorder, top + maxBorder)
    }

    /**
     * Does nothing when the editor view is gone or cropping yields no bitmap. The localState
     * string lets drop targets recognise a quick-copy drag, and no ClipData is attached.
     */
    private fun startQuickCopyDrag(selectionBitmap: AtomicReference<Bitmap>) {
        val view = editorBundle.editorView() ?: return
        var bitmap = cropSelectionBitmap(selectionBitmap) ?: return
        ViewCompat.startDragAndDrop(view, null, BitmapDragShadowBuilder(bitmap), "local_state_start_quick_copy", 0)
    }


}
