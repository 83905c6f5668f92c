/*
 * Renders a single note shape by itself into a new transparent bitmap, scaled to fit a limit
 * rectangle. create finds the visible box for the shape's page, moves to the note scheduler and
 * calls renderToBitmap. That method clones the shape, strips its transforms and shifts its points
 * so its origin rect starts at zero. It then sizes the bitmap from the fitted rect and draws the
 * clone through a RenderContext whose matrix applies the fit scale.
 */
package com.vallezo.android.sdk.universal.editor.action.shape

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import com.vallezo.android.sdk.base.utils.BitmapUtils
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.fitWithinRect
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.common.utils.ShapeCopyUtils
import com.vallezo.android.sdk.note.extension.updateShapeDrawPaintStyle
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.findVisibleBoxInfoByNotePageId
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.note.common.shape.ShapeOptions.resetTransformMatrix
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage.getNotePage

class DrawNoteShapeAction(editorBundle: EditorBundle,
                          private var shape: Shape,
                          private val bitmapLimitRect: RectF) : RxBaseAppAction<Bitmap>(editorBundle) {
    override fun create(): Observable<Bitmap> {
        return Observable.just(this)
                .flatMap { findVisibleBoxInfoByNotePageId(shape.pageUniqueId) }
                .observeOn(editorBundle.noteScheduler())
                .map {
                    renderToBitmap(it.virtualPageBoxInfo?.copy())
                }
    }

    private fun createPaint(): Paint {
        val paint = Paint()
        paint.updateShapeDrawPaintStyle()
        return paint
    }

    private fun renderToBitmap(virtualBoxInfo: BoxInfo?): Bitmap {
        // The !! throws if the page id is not in the document, which fails the observable.
        val notePage = editorBundle.noteBundle().noteDoc.getNotePage(shape.pageUniqueId)!!
        // Working on a clone keeps the caller's shape points and matrix as they were; the field is
        // then pointed at the clone, so later uses see the reset copy.
        val renderShape = ShapeCopyUtils.cloneNewShape(shape, shape.type)
        renderShape.resetTransformMatrix()
        renderShape.shapeMatrix = Matrix()
        shape = renderShape
        // Offset to make origin rect's top and left to zero
        val dx: Float = 0f - renderShape.originRect.left
        val dy: Float = 0f - renderShape.originRect.top
        renderShape.points.points.forEach {
            it.offset(dx, dy)
        }
        // Runs after the offsets so the clone's derived geometry, including the origin rect copied
        // below, follows the moved points.
        renderShape.updatePoints()
        virtualBoxInfo?.scale = 1.0f
        val rect = renderShape.originRect.copy()
        // fitWithinRect returns the scale used for the draw matrix; the bitmap size is taken from
        // rect after this call.
        val scale = rect.fitWithinRect(bitmapLimitRect)
        // The size check is done before allocating, so an oversized rect is handled there rather
        // than in createBitmap.
        BitmapUtils.checkBitmapDecodeSize(rect.width(), rect.height())
        val bitmap = Bitmap.createBitmap(rect.width().toInt(), rect.height().toInt(), Bitmap.Config.ARGB_8888).also {
            it.eraseColor(Color.TRANSPARENT)
        }
        val matrix = Matrix()
        matrix.postScale(scale, scale)
        val renderContext = RenderContext(createPaint(), matrix).also { context ->
            context.setBitmap(bitmap)
            context.updatePageInfo(notePage.pageInfo)
            // roundOut gives the smallest integer Rect that fully contains the float rect, so no
            // fractional edge is dropped.
            context.updateRect(Rect().also { rect.roundOut(it) })
            context.clipRect = rect
            context.shapeShaderManager = editorBundle.noteBundle().shapeShaderManager
        }
        shape.render(renderContext)
        return bitmap
    }

}
