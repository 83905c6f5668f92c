/*
 * Draws a shape selection onto a canvas: the selected shapes, a dashed outline, resize handles,
 * corner dots, rotation guide lines, and rotation and quick-copy handles. renderNote is the entry
 * point, and its call order sets the stacking, so handles land on top of shapes and outline.
 * Points start in the selection rect's origin rectangle, pass through the selection's matrix and
 * then through a render matrix built from the BoxInfo passed in. Paints are created on first use
 * and cached in fields, and the stroke paint is shared and recolored on each request. With an
 * excerpt shape present, shapes are not drawn, the outline is also filled, edge dots replace
 * stretch handles, and the rotation and quick-copy handles are skipped.
 */
package com.vallezo.android.sdk.universal.editor.display

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

import com.vallezo.android.sdk.base.extension.expand
import com.vallezo.android.sdk.base.extension.hashCodeHexString
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.isValid
import com.vallezo.android.sdk.base.extension.mapSelfPoint
import com.vallezo.android.sdk.base.extension.rectF
import com.vallezo.android.sdk.base.extension.scaleTranslate
import com.vallezo.android.sdk.base.extension.toBitmap
import com.vallezo.android.sdk.base.extension.toRect
import com.vallezo.android.sdk.base.extension.copy
import com.vallezo.android.sdk.base.utils.BitmapUtils
import com.vallezo.android.sdk.base.utils.RectUtils
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.Guideline
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.createRectWithIntSize
import com.vallezo.android.sdk.geometry.extension.scaleRect
import com.vallezo.android.sdk.geometry.extension.scaleToWidth
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.data.selection.SelectionArgs
import com.vallezo.android.sdk.note.common.data.selection.SelectionRect
import com.vallezo.android.sdk.note.common.data.shape.ShapeTransformAction
import com.vallezo.android.sdk.note.common.handler.StandardGuideLineRender
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.common.utils.ShapeMatrixUtils
import com.vallezo.android.sdk.note.common.utils.ShapeRectUtils
import com.vallezo.android.sdk.note.common.utils.ShapeUtils
import com.vallezo.android.sdk.universal.R
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.extension.MMKVNote
import com.vallezo.android.sdk.universal.editor.extension.isCurDarkTheme
import com.vallezo.android.sdk.universal.theme.UniversalThemeUtils
import com.vallezo.android.sdk.universal.util.SelectionRenderUtils
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.filterNormalShapes
import com.vallezo.android.sdk.note.common.utils.ShapeRectUtils.getBoundingRect

/**
 * hasExcerptShape is computed once from shapeList at construction, and most draw methods branch on
 * it.
 */
class SelectionRectRender(val editorBundle: EditorBundle,
                          private val renderContext: RenderContext,
                          val virtualBoxInfo: BoxInfo,
                          private val shapeList: List<Shape>) {
    /**
     * Cached by getStrokePaint, which recolors this same object on every call, so a paint obtained
     * earlier changes color too.
     */
    private var strokePaint: Paint? = null
    private var fillPaint: Paint? = null
    private var excerptFillPaint: Paint? = null
    private var excerptStrokePaint: Paint? = null
    /**
     * When true, drawSelection skips the cached selection bitmap and always re-renders the shapes.
     */
    var renderingShapes = false
    private val hasExcerptShape = ShapeUtils.hasExcerptShape(shapeList)
    /**
     * Gates only the rotation and quick-copy handles, not the outline, corner or side handles.
     */
    var isShowHandle = true

    /**
     * Reused by drawSelectionOutline, which resets it before each use.
     */
    private val path = Path()
    /**
     * Rotation guide lines are drawn only while this is Rotation.
     */
    var transformAction: ShapeTransformAction = ShapeTransformAction.Undefined

    private val guideLineRender: StandardGuideLineRender = StandardGuideLineRender()
    /**
     * Read once from renderContext at construction; drawSelectionBitmap takes the cached bitmap
     * and its selection rect from here.
     */
    private val selectionArgs: SelectionArgs = renderContext.selectionArgs

    /**
     * Square bitmap of the handle size; if neither the drawable nor vector decoding yields a
     * bitmap, the !! throws.
     */
    private fun createHandleBitmap(resId: Int): Bitmap {
        val size: Int = SelectionRect.SELECTION_RECT_HANDLER_SIZE.toInt()
        return loadDrawableBitmap(resId, size, size)!!
    }

    private fun getRenderMatrix(noteInfo: BoxInfo): Matrix = BoxInfoUtils.renderMatrix(noteInfo)

    /**
     * Tries the theme drawable first and falls back to decoding the resource as a vector bitmap.
     */
    private fun loadDrawableBitmap(drawableId: Int, width: Int, height: Int): Bitmap? {
        val drawable: Drawable? = UniversalThemeUtils.getDrawable(drawableId)
        return if (drawable != null)
            drawable.toBitmap(width, height)
        else
            BitmapUtils.decodeVectorBitmap(drawableId, width, height)
    }

    private fun drawRotationGuideLines(canvas: Canvas) {
        if (transformAction != ShapeTransformAction.Rotation) {
            return
        }
        // Guide lines are keyed by this renderer's hash-code hex string.
        val guideLineList: List<Guideline> = SelectionRenderUtils.getSelectionGuideLines(renderContext, virtualBoxInfo, hashCodeHexString())
        guideLineRender.drawGuideLines(canvas, guideLineList)
    }

    /**
     * An empty rect is moved onto the point and expanded by half the handle size, and the bitmap
     * is drawn from its top-left corner.
     */
    private fun drawHandle(canvas: Canvas, renderContext: RenderContext, point: PointF, bitmap: Bitmap) {
        val size = SelectionRect.SELECTION_RECT_HANDLER_SIZE.toInt()
        val rect = RectF()
        RectUtils.translate(rect, point.x, point.y)
        rect.expand(size / 2.0f)
        val paint = getFillPaint()
        val oldColor = paint.color
        // The fill paint is shared with the circle handles, so the transparent color is only
        // borrowed here and the old color is restored afterward.
        paint.color = Color.TRANSPARENT
        canvas.drawRect(rect, paint)
        canvas.drawBitmap(bitmap, rect.left, rect.top, getStrokePaint(renderContext.getLinePaintColor()))
        paint.color = oldColor
    }

    /**
     * Drawn only with no excerpt shape, handles shown, a current selection rect, and quick copy
     * enabled on it.
     */
    private fun drawQuickCopyHandle(canvas: Canvas, noteInfo: BoxInfo) {
        if (hasExcerptShape) {
            return
        }
        if (!isShowHandle) {
            return
        }
        val selectionRect: SelectionRect = renderContext.selectionRect ?: return
        if (!selectionRect.isQuickCopyEnable) {
            return
        }
        val point: PointF = selectionRect.getCurrentRenderQuickCopyPoint(getRenderMatrix(noteInfo))
        drawHandle(canvas, renderContext, point, createHandleBitmap(R.drawable.ic_selection_quick_copy))
    }

    /**
     * Returns true on every path, including an empty list, so callers treat rendering as always
     * done.
     */
    private fun renderShapes(canvas: Canvas, noteInfo: BoxInfo, shapes: List<Shape> = this.shapeList): Boolean {
        if (shapes.isNullOrEmpty()) {
            return true
        }
        // The bounds always come from the full shapeList, even when a subset is passed in, then
        // are mapped by the shared context's matrix.
        val boundingBox: RectF = this.shapeList.getBoundingRect()
        renderContext.matrix.mapRect(boundingBox)

        // The union lets the clip cover both the visible area and the whole selection.
        val trimRect = RectF(virtualBoxInfo.visibleRect)
        trimRect.union(boundingBox)

        val matrix = getRenderMatrix(noteInfo)
        // A separate RenderContext with a fresh Paint and the note's render matrix, so shape
        // drawing works apart from the shared renderContext.
        val copyRenderContext = RenderContext(Paint(), matrix)
        copyRenderContext.updateCanvas(canvas)
        copyRenderContext.shapeShaderManager = editorBundle.workBundle.noteBundle.shapeShaderManager
        val dirtyRect = Rect()
        // roundOut grows to whole pixels, e.g. (0.5, 1.2, 10.1, 20.9) becomes (0, 1, 11, 21).
        trimRect.roundOut(dirtyRect)
        copyRenderContext.updateRect(dirtyRect)
        copyRenderContext.clipRect = trimRect
        // Only shapes kept by filterNormalShapes are rendered.
        val normalList = shapes.filterNormalShapes()
        for (shape in normalList) {
            shape.clearRender()
            shape.render(copyRenderContext)
        }
        return true
    }

    private fun drawRotationHandle(canvas: Canvas, noteInfo: BoxInfo) {
        if (hasExcerptShape) {
            return
        }
        if (!isShowHandle) {
            return
        }
        val selectionRect: SelectionRect = renderContext.selectionRect ?: return
        val point: PointF = selectionRect.getCurrentRenderRotationPoint(getRenderMatrix(noteInfo))
        drawHandle(canvas, renderContext, point, createHandleBitmap(R.drawable.ic_selection_rotation))
    }

    /**
     * Corners of the origin rect go through getRenderMatrixPoint, then the render matrix, and each
     * gets a white-filled circle of radius 10 ringed in the handle color.
     */
    private fun drawCornerHandles(canvas: Canvas, noteInfo: BoxInfo) {
        val selectionRect: SelectionRect = renderContext.selectionRect ?: return
        val pointList = mutableListOf<PointF?>()
        val rect = selectionRect.originRect.copy()

        val renderMatrix = getRenderMatrix(noteInfo)
        pointList.add(selectionRect.getRenderMatrixPoint(rect.left, rect.top))
        pointList.add(selectionRect.getRenderMatrixPoint(rect.right, rect.top))
        pointList.add(selectionRect.getRenderMatrixPoint(rect.left, rect.bottom))
        pointList.add(selectionRect.getRenderMatrixPoint(rect.right, rect.bottom))

        // The second component of the transform result is used as the rotation angle.
        val correctRect = ShapeMatrixUtils.getTransformRect(rect, selectionRect.matrix)
        val angle = correctRect.component2()

        pointList.forEach {
            // The !! requires getRenderMatrixPoint to have returned a point for every corner.
            renderMatrix.mapSelfPoint(it!!)
            val centerX = it.x
            val centerY = it.y
            val rect = RectF(centerX - 10, centerY - 10, centerX + 10, centerY + 10)

            canvas.save()
            canvas.rotate(angle, rect.centerX(), rect.centerY())
            canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 2.0f, getFillPaint())
            canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 2.0f, getStrokePaint(getHandleColor()))
            canvas.restore()
        }
    }

    /**
     * The rectangle is transformed by the selection matrix, then the shared context matrix, then
     * the note render matrix; each transform applies on top of the previous one, so this order is
     * required.
     */
    private fun drawSelectionOutline(canvas: Canvas, noteInfo: BoxInfo) {
        val selectionRect: SelectionRect = renderContext.selectionRect ?: return
        val rect = selectionRect.originRect.copy()

        val path = this.path
        path.reset()
        path.addRect(rect, Path.Direction.CW)
        path.transform(selectionRect.matrix)
        val matrix1 = renderContext.matrix
        path.transform(matrix1)
        val matrix = getRenderMatrix(noteInfo)
        path.transform(matrix)
        // Dashes are 10 on and 10 off.
        canvas.drawPath(path, createDashedPaint(getHandleColor()))
        if (hasExcerptShape) {
            canvas.drawPath(path, getExcerptFillPaint())
        }
    }

    /**
     * Falls back to re-rendering the shapes when the bitmap path is skipped or returns false.
     */
    fun drawSelection(canvas: Canvas, noteInfo: BoxInfo) {
        if (shapeList.isNullOrEmpty()) {
            return
        }
        if (hasExcerptShape) {
            return
        }
        if (!renderingShapes) {
            if (drawSelectionBitmap(canvas, noteInfo)) {
                return
            }
        }
        renderShapes(canvas, noteInfo)
    }

    /**
     * Returns false, drawing nothing, when the cached bitmap is invalid or there is no selection
     * rect, so the caller renders the shapes instead.
     */
    private fun drawSelectionBitmap(canvas: Canvas, noteInfo: BoxInfo): Boolean {
        val selectionBitmap = selectionArgs.selectionBitmap
        if (!selectionBitmap.isValid()) {
            return false
        }
        val selectionRect = selectionArgs.selectionRect ?: return false
        val originRect = selectionRect.originRect.copy()
        // The origin rect is scaled by actualScale to match the bitmap's space.
        originRect.scaleRect(noteInfo.actualScale)
        val scaleToWidth = selectionBitmap.rectF.scaleToWidth(originRect.createRectWithIntSize())
        val concatMatrix = selectionRect.matrix.copy()
            .scaleTranslate(noteInfo.actualScale, noteInfo.actualScale)
        // Built in order: scale the bitmap by scaleToWidth, move it to the origin rect's scaled
        // top-left, apply the scaled selection matrix, then offset by the visible rect. With
        // actualScale 2 and origin top-left (10, 20), the first translate is (20, 40).
        val scaleMatrix = Matrix()
            .also { unitScaleMatrix ->
                unitScaleMatrix.preScale(scaleToWidth, scaleToWidth)
                unitScaleMatrix.postTranslate(selectionRect.originRect.left * noteInfo.actualScale, selectionRect.originRect.top * noteInfo.actualScale)
                unitScaleMatrix.postConcat(concatMatrix)
                unitScaleMatrix.postTranslate(noteInfo.visibleRect.left, noteInfo.visibleRect.top)
            }
        canvas.drawBitmap(selectionBitmap, scaleMatrix, null)
        // Shapes listed in selectionRenderingShapes are drawn over the bitmap.
        renderShapes(canvas, noteInfo, renderContext.selectionArgs.selectionRenderingShapes)
        return true
    }

    /**
     * Used for excerpt selections: plain radius-10 dots at the midpoints of the four sides, with
     * no rotation.
     */
    private fun drawEdgeHandles(canvas: Canvas, noteInfo: BoxInfo) {
        val selectionRect: SelectionRect = renderContext.selectionRect ?: return
        val pointList = mutableListOf<PointF?>()
        val rect = selectionRect.originRect.copy()

        val renderMatrix = getRenderMatrix(noteInfo)
        pointList.add(selectionRect.getRenderMatrixPoint(rect.centerX(), rect.top))
        pointList.add(selectionRect.getRenderMatrixPoint(rect.centerX(), rect.bottom))

        pointList.add(selectionRect.getRenderMatrixPoint(rect.left, rect.centerY()))
        pointList.add(selectionRect.getRenderMatrixPoint(rect.right, rect.centerY()))
        pointList.forEach {
            renderMatrix.mapSelfPoint(it!!)
            canvas.drawCircle(it.x, it.y, 10f, getFillPaint())
            canvas.drawCircle(it.x, it.y, 10f, getStrokePaint(getHandleColor()))
        }
    }

    /**
     * Skipped entirely when the selection contains a text shape.
     */
    private fun drawStretchHandles(canvas: Canvas, noteInfo: BoxInfo) {
        if (ShapeUtils.hasTextShape(shapeList)) {
            return
        }
        val selectionRect: SelectionRect = renderContext.selectionRect ?: return
        val originRect = selectionRect.originRect.copy()

        val matrix = selectionRect.selectionMatrix
        val height = SelectionRect.SELECTION_RECT_STRETCH_RECT_HEIGHT
        val width = SelectionRect.SELECTION_RECT_STRETCH_RECT_WIDTH / 2.0f

        val renderMatrix = getRenderMatrix(noteInfo)
        // Pre-concatenating makes origin-space points pass through the selection matrix before the
        // render matrix.
        renderMatrix.preConcat(matrix)

        val fillPaint = getFillPaint()
        // Left and right rects swap width and height against top and bottom, but only their
        // centers are used below.
        val leftRect = mapPoint(originRect.left, originRect.centerY(), renderMatrix).toRect(height, width)
        val topRect = mapPoint(originRect.centerX(), originRect.top, renderMatrix).toRect(width, height)
        val rightRect = mapPoint(originRect.right, originRect.centerY(), renderMatrix).toRect(height, width)
        val bottomRect = mapPoint(originRect.centerX(), originRect.bottom, renderMatrix).toRect(width, height)

        val bitmap = loadDrawableBitmap(R.drawable.selection_rect_drag_rect, -1, -1)
        bitmap ?: return
        // Starts from the selection's rotation; the list is ordered top, right, bottom, left to
        // match the rotation added per side.
        var rotateAngle = ShapeMatrixUtils.getTransformRect(originRect, selectionRect.matrix).component2()

        val bitmapHalfWidth = bitmap.width / 2.0f
        val bitmapHalfHeight = bitmap.height / 2
        val selectionRectStrokeWidth = SelectionRect.SELECTION_RECT_STROKE_WIDTH
        val rectFList = listOf<RectF>(topRect, rightRect, bottomRect, leftRect)

        // each side's handle is turned a further 90 degrees
        rectFList.forEach {
            // A square as wide as the bitmap, centered on the handle; it serves as the rotation
            // pivot and gives the bitmap's left edge.
            val dstRectF: RectF = RectF(it.centerX() - bitmapHalfWidth, it.centerY() - bitmapHalfWidth, it.centerX() + bitmapHalfWidth, it.centerY() + bitmapHalfWidth)
            canvas.save()
            canvas.rotate(rotateAngle, dstRectF.centerX(), dstRectF.centerY())
            // Vertically the bitmap is centered on the handle, then moved up by the selection
            // stroke width.
            canvas.drawBitmap(bitmap, dstRectF.left, it.centerY() - bitmapHalfHeight - selectionRectStrokeWidth, fillPaint)
            rotateAngle += 90f
            canvas.restore()
        }
    }

    /**
     * Copies the stroke paint so the dash effect never lands on the shared cached paint.
     */
    private fun createDashedPaint(color: Int): Paint {
        val paint = Paint(getStrokePaint(color))
        paint.pathEffect = DashPathEffect(floatArrayOf(10f, 10f), 0f)
        return paint
    }

    /**
     * The first call creates a stroke paint with the selection stroke width; later calls reuse it
     * and only change its color.
     */
    private fun getStrokePaint(color: Int): Paint = strokePaint?.also {
        it.color = color
    } ?: Paint().also {
        it.style = Paint.Style.STROKE
        it.strokeWidth = SelectionRect.SELECTION_RECT_STROKE_WIDTH
        it.color = color
        strokePaint = it
    }

    /**
     * Built once from the stored excerpt attributes and this box's dark-theme state at first use;
     * later theme changes don't rebuild it.
     */
    private fun getExcerptFillPaint(): Paint = excerptFillPaint ?: Paint().also {
        it.set(MMKVNote.getExcerptShapeAttrOption().get().createFillPaint(editorBundle.isCurDarkTheme(virtualBoxInfo.id)))
        this.excerptFillPaint = it
    }

    /**
     * White fill, created once and shared by every handle drawing.
     */
    private fun getFillPaint(): Paint = fillPaint ?: Paint().also {
        it.style = Paint.Style.FILL
        it.color = Color.WHITE
        this.fillPaint = it
    }

    /**
     * Excerpt selections use the excerpt stroke paint's color, cached after first use; the rest
     * use the theme's primary color.
     */
    private fun getHandleColor(): Int {
        return if (hasExcerptShape) {
            (excerptStrokePaint ?: MMKVNote.getExcerptShapeAttrOption().get().createStrokePaint().also {
                excerptStrokePaint = it
            }).color
        } else {
            UniversalThemeUtils.getThemePrimaryColor()
        }
    }

    /**
     * Returns a new point mapped by the matrix, leaving x and y unchanged.
     */
    private fun mapPoint(x: Float, y: Float, matrix: Matrix): PointF {
        return PointF(x, y).also { matrix.mapSelfPoint(it) }
    }

    /**
     * Drawing order sets stacking: shapes, outline, side handles, guide lines, corner dots, then
     * rotation and quick-copy handles on top.
     */
    fun renderNote(canvas: Canvas, noteInfo: BoxInfo) {
        // render selection shape
        drawSelection(canvas, noteInfo)
        //render selection outline (dash)
        drawSelectionOutline(canvas, noteInfo)
        //render stretch handles
        if (hasExcerptShape) {
            drawEdgeHandles(canvas, noteInfo)
        } else {
            drawStretchHandles(canvas, noteInfo)
        }
        drawRotationGuideLines(canvas)
        drawCornerHandles(canvas, noteInfo)
        // render handle
        drawRotationHandle(canvas, noteInfo)
        drawQuickCopyHandle(canvas, noteInfo)
    }
}
