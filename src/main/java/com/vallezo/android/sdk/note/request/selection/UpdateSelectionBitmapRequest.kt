/*
 * Renders a selection's shapes into an offscreen ARGB_8888 bitmap. Unless updateSelectionBitmap is
 * off, it publishes that bitmap and a list of deferred shapes on renderContext.selectionArgs. The
 * bitmap covers the selection rect at the note's actual scale: a matrix maps page shapes into
 * bitmap space, and a second render context draws into the bitmap through it.
 * renderContext.selectionRect and its originRect must be set beforehand, otherwise execute returns
 * and bitmap stays null.
 */
package com.vallezo.android.sdk.note.request.selection

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import com.vallezo.android.sdk.base.extension.BITMAP_SAFE_SIZE
import com.vallezo.android.sdk.base.extension.hasTransparent
import com.vallezo.android.sdk.base.extension.invertMatrix
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.fitSafeRect
import com.vallezo.android.sdk.geometry.extension.offsetToOrigin
import com.vallezo.android.sdk.geometry.extension.scaleRect
import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.common.shape.extension.getSubShapeType
import com.vallezo.android.sdk.note.common.shape.extension.setUnderContent
import com.vallezo.android.sdk.note.common.utils.ColorUtils
import com.vallezo.android.sdk.note.common.utils.ShapeCopyUtils
import com.vallezo.android.sdk.note.request.BaseRxNoteRequest

class UpdateSelectionBitmapRequest(noteBundle: NoteBundle,
                                   private val renderContext: RenderContext,
                                   private val virtualBoxInfo: BoxInfo,
                                   private val shapeList: List<Shape>) : BaseRxNoteRequest(noteBundle) {

    var bitmap: Bitmap? = null
    /**
     * When true, each drawn shape's cached render is cleared before drawing.
     */
    var clearRender = false

    // Shapes of these types are left out of the bitmap at or above the min scale and reported instead.
    var renderingShapeTypes: List<Int> = listOf(16)
    var renderingShapeMinScale = 3.5f
    var updateSelectionBitmap: Boolean = true

    @Throws(CloneNotSupportedException::class)
    override fun execute(noteBundle: NoteBundle) {
        val selectionRect = renderContext.selectionRect ?: return
        val selectionRectCopy = selectionRect.originRect ?: return
        val pageSelectBoundRectF = selectionRectCopy.copy() ?: return
        val noteInfo = virtualBoxInfo.noteInfo ?: return
        // Example: originRect (10, 20, 110, 70) at actual scale 2 becomes (20, 40, 220, 140). The
        // translate below then moves its top-left to the bitmap origin, giving a 200 by 100 area
        // before the safe-size factor.
        pageSelectBoundRectF.scaleRect(noteInfo.actualScale)
        val bitmapMatrix = Matrix()
        // Undoing the selection matrix first makes shapes draw at their untransformed page
        // position, before the scaling and the shift to the origin.
        bitmapMatrix.postConcat(renderContext.selectionRect?.matrix.invertMatrix())
        bitmapMatrix.postScale(noteInfo.actualScale, noteInfo.actualScale)
        bitmapMatrix.postTranslate(-pageSelectBoundRectF.left, -pageSelectBoundRectF.top)
        val zeroPageSelectBoundRectF = pageSelectBoundRectF.copy()!!.offsetToOrigin()
        // The factor from fitSafeRect is applied to both the matrix and the page rect, so the
        // drawing and the update rect stay in the same space. The bitmap size is taken from
        // zeroPageSelectBoundRectF.
        val scale = zeroPageSelectBoundRectF.fitSafeRect(BITMAP_SAFE_SIZE)
        pageSelectBoundRectF.scaleRect(scale)
        bitmapMatrix.postScale(scale, scale)
        val canvasRenderContext = RenderContext(renderContext.paint, bitmapMatrix)
        canvasRenderContext.shapeShaderManager = noteBundle.shapeShaderManager
        canvasRenderContext.showExcerptIndicator = false
        bitmap = Bitmap.createBitmap(zeroPageSelectBoundRectF.width().toInt(), zeroPageSelectBoundRectF.height().toInt(), Bitmap.Config.ARGB_8888)
        val bitmapPageSelectBoundRectF = pageSelectBoundRectF.copy()!!.apply {
            offsetTo(0f, 0f)
        }
        canvasRenderContext.setBitmap(bitmap)
        canvasRenderContext.updateCanvas()
        val updateRect = Rect()
        // roundOut grows the float rect outward to whole pixels, so a partly covered edge pixel is
        // still inside the update rect.
        bitmapPageSelectBoundRectF.roundOut(updateRect)
        canvasRenderContext.updateRect(updateRect)
        val renderingShapes: MutableList<Shape> = mutableListOf()
        for (shape in shapeList) {
            // At actual scale 4 a type-16 shape is deferred to the rendering list, while at 3 it
            // is drawn. Deferred shapes are neither cleared nor drawn here.
            if (noteInfo.actualScale >= renderingShapeMinScale &&
                    renderingShapeTypes.contains(shape.type)) {
                renderingShapes.add(shape)
                continue
            }
            if (clearRender) {
                shape.clearRender()
            }
            var renderingShape = shape
            // Under-content shapes are drawn from a clone with the flag turned off, so the
            // original shape keeps its flag.
            if (shape.underContent()) {
                renderingShape = ShapeCopyUtils.clone(shape)
                renderingShape.setUnderContent(false)
            }
            // Opaque marker strokes are drawn at 0.85 alpha on a copy. The identity check reuses
            // the under-content clone instead of cloning twice.
            if (isMarkerPenOrSubShape(renderingShape) && !renderingShape.strokeColor.hasTransparent()) {
                if (renderingShape === shape) {
                    renderingShape =  ShapeCopyUtils.clone(renderingShape)
                }
                renderingShape.strokeColor =
                        ColorUtils.getColorWithAlpha(renderingShape.strokeColor,
                                0.85f)
            }
            // Only clones have their rect recomputed after the changes above.
            if (renderingShape !== shape) {
                renderingShape.updateShapeRect()
            }
            renderingShape.render(canvasRenderContext)
        }
        // bitmap is kept on the request either way; only publishing to selectionArgs depends on
        // this flag.
        if (updateSelectionBitmap) {
            renderContext.selectionArgs.selectionRenderingShapes = renderingShapes
            renderContext.selectionArgs.selectionBitmap = bitmap
        }
    }

    /**
     * Matches a shape that is itself a marker pen or whose sub-shape type is one.
     */
    fun isMarkerPenOrSubShape(shape: Shape): Boolean {
        return ShapeTypes.isMarkerPenShape(shape) ||
                ShapeTypes.isMarkerPenShape(shape.getSubShapeType())
    }
}
