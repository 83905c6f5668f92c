/*
 * Inserts one image shape per bean onto a note page and, optionally, records them all as one
 * undoable command. execute first decodes and caps every image size into imageSizes. It then picks
 * a start point from insertPoint or the largest cached size, and steps diagonally by margin,
 * wrapping after an overflow or every COLUMN_COUNT images. Each shape is laid out in screen
 * coordinates, mapped into page space through the inverse render matrix, given a resource copied
 * into the document, and saved to the page. insertPoint and addToCmdStack must be set before
 * execute runs.
 */
package com.vallezo.android.sdk.note.request

import android.graphics.Matrix

import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.getMatrixRotateAngel
import com.vallezo.android.sdk.base.extension.getOrElse
import com.vallezo.android.sdk.base.extension.getSize
import com.vallezo.android.sdk.base.extension.invertMatrix
import com.vallezo.android.sdk.base.extension.mapSelfPoint
import com.vallezo.android.sdk.base.utils.BitmapUtils
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.utils.SvgUtil
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.toPointF
import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.R
import com.vallezo.android.sdk.note.common.command.CompositeCommand
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.data.shape.CreateImageShapeBean
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.common.document.page.NotePageShape
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeFactory
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.common.shape.extension.setBottom
import com.vallezo.android.sdk.note.common.utils.ShapeMatrixUtils
import com.vallezo.android.sdk.note.common.utils.ShapeUtils
import com.vallezo.android.sdk.note.extension.loadAndSaveResource
import com.vallezo.android.sdk.replicator.note.data.resource.ShapeResource
import com.vallezo.android.sdk.replicator.utils.ResourceModels

import java.io.IOException

class CreateImageShapeRequest(noteBundle: NoteBundle, private val renderContext: RenderContext, private val notePage: NotePage,
                              private val beans: List<CreateImageShapeBean>) : BaseRxNoteRequest(noteBundle) {

    /**
     * When null, the start point is centred on the page render rect for the largest cached image.
     */
    var insertPoint: TouchPoint? = null
    /**
     * Fraction of the page width and height that a single image may occupy.
     */
    private val maxSizeRatio = 0.5f
    private val shapeList = ArrayList<Shape>()
    /**
     * Keyed by file path, so beans with the same path share and overwrite one entry.
     */
    private val imageSizes = hashMapOf<String, Size>()

    /**
     * When false, shapes are still saved and posted but no command is pushed.
     */
    var addToCmdStack: Boolean = true
    var compositeCommand = CompositeCommand()

    @Throws(IOException::class)
    override fun execute(noteBundle: NoteBundle) {
        if (beans.isEmpty()) {
            return
        }
        val count = beans.getSize()
        // Every size must be cached before getDownPoint, which uses the largest, and before
        // createShapeForBean, which reads sizes with a non-null assertion.
        beans.forEach {
            cacheImageSize(it.filePath)
        }
        val margin = ResManager.getDimens(R.dimen.insert_image_shape_margin).toFloat()
        val initDownPoint = getDownPoint(margin)
        // downPoint is moved in place after each image, while initDownPoint stays fixed as the
        // reference for row wraps.
        val downPoint = initDownPoint.copy()
        for (i in 0 until count) {
            shapeList.add(createShapeForBean(notePage, beans[i], downPoint))
            advanceDownPoint(downPoint, initDownPoint, i, margin)
        }
        // All shapes are posted together in one event after every one has been saved.
        noteBundle.postAddShapeEvent(shapeList)
        if (addToCmdStack) {
            compositeCommand.addShapesUndoRedoCommand(shapeList)
            noteBundle.commandManager.addCommand(compositeCommand)
        }
    }

    @Throws(IOException::class)
    fun createShapeForBean(notePage: NotePage, imageShapeBean: CreateImageShapeBean, downPoint: TouchPoint): Shape {
        val point = clampToPage(imageShapeBean.filePath, downPoint)
        // The assertion holds only because cacheImageSize ran for this path in execute.
        val size = imageSizes[imageShapeBean.filePath]!!
        val shape = buildImageShape(notePage, point, size, imageShapeBean)
        NotePageShape.saveShape(notePage, shape)
        return shape
    }

    fun cacheImageSize(imageFilePath: String) {
        val size = Size()
        if (SvgUtil.isSvgImage(imageFilePath)) {
            SvgUtil.decodeSize(imageFilePath, size)
        } else {
            BitmapUtils.decodeBitmapSizeSupportExif(imageFilePath, size)
        }
        limitImageSize(size)
        imageSizes[imageFilePath] = size
        Debug.d(CreateImageShapeRequest::class.java, "decode image file:$imageFilePath,size:$size")
    }

    fun getShapeList(): List<Shape> = shapeList

    /**
     * Example: with margin 20, a point at (100,100) moves to (120,120). If 120 plus the width of
     * the image just placed passes the page's right edge, or index is 4, 8 and so on, the point
     * resets to initDownPoint shifted down by margin.
     */
    fun advanceDownPoint(downPoint: TouchPoint, initDownPoint: TouchPoint, index: Int, margin: Float) {
        val pageRect = renderContext.renderMeasure.pageRenderRect
        // If no size is cached for this path, the point is left unchanged.
        val size = imageSizes[beans[index].filePath] ?: return
        downPoint.translate(margin, margin)
        if (downPoint.x + size.width - pageRect.right > 0
                || (index != 0 && index % COLUMN_COUNT == 0)) {
            downPoint.x = initDownPoint.x
            downPoint.y = initDownPoint.y
            downPoint.translate(0f, margin)
        }
    }

    /**
     * 根据原始图片 Shape 的 Matrix 计算一个变换矩阵，具有平移和旋转。
     * 旋转角度取自原始图片 Shape，平移使新图片 Shape 的首点与原始图片 Shape 变换后的首点对齐。
     */
    fun calculateTransformMatrix(shape: Shape, newShape: Shape): Matrix {
        val newMatrix = Matrix()
        shape.shapeMatrix?.let {
            newMatrix.postConcat(it)
        }
        // The combined matrix is the source shape's own matrix followed by its transforming matrix
        // from ShapeOptions.
        newMatrix.postConcat(ShapeOptions.getTransformingMatrix(shape))
        val originRect = shape.originRect.copy()
        newMatrix.mapRect(originRect)
        // The angle is measured on the source's original rect after mapping; the new shape is
        // rotated about its own bounding-rect centre.
        val angle = newMatrix.getMatrixRotateAngel(originRect)
        val rotateMatrix = Matrix().also {
            it.postRotate(angle, newShape.boundingRect.centerX(), newShape.boundingRect.centerY())
        }
        val resultMatrix = Matrix()
        // The translation moves the new shape's rotated first point onto the source's transformed
        // first point; if either first point is null, the identity matrix is returned.
        shape.points.first()?.toPointF()?.let {
            newMatrix.mapSelfPoint(it)
            newShape.points.first()?.toPointF()?.let { pointF ->
                rotateMatrix.mapSelfPoint(pointF)
                resultMatrix.postConcat(rotateMatrix)
                resultMatrix.postTranslate(it.x - pointF.x, it.y - pointF.y)
            }
        }
        return resultMatrix
    }

    @Throws(IOException::class)
    fun buildImageShape(notePage: NotePage, downPoint: TouchPoint, imageSize: Size, bean: CreateImageShapeBean): Shape {
        // The render matrix maps page space to screen; its inverse brings screen points back to
        // page space. If the matrix cannot be inverted, Matrix.invert leaves the target as
        // identity.
        val invertMatrix = Matrix().also {
            renderContext.matrix.invert(it)
        }
        val shapeDownPoint = ShapeMatrixUtils.matrixTouchPoint(downPoint, invertMatrix)
        // SVG files become type 35 and all other images type 19.
        val shapeType = if (SvgUtil.isSvgImage(bean.filePath)) 35 else 19
        val shape = ShapeFactory.create(shapeType)
        shape.onDown(shapeDownPoint, shapeDownPoint)
        // The up point is the down point plus the capped size in screen units, then mapped to page
        // space like the down point.
        val shapeUpPoint = TouchPoint(downPoint).also {
            it.x = downPoint.x + imageSize.width
            it.y = downPoint.y + imageSize.height
        }
        shapeUpPoint.let { point ->
            ShapeMatrixUtils.matrixTouchPoint(point, invertMatrix).also { shape.onUp(it, it) }
        }
        shape.ensureShapeUniqueId()
        shape.updateShapeRect()
        shape.updateShapeTime()
        shape.setBottom(true)
        ShapeUtils.setShapeZOrder(shape, notePage)
        // With a source shape, the new shape takes its rotation and its first-point position.
        bean.sourceShape?.let {
            shape.shapeMatrix = calculateTransformMatrix(it, shape)
        }
        // The file is copied into the document before the rect is recomputed; an IOException here
        // propagates out of execute.
        ShapeOptions.setResource(shape, createShapeResource(bean.filePath, notePage.documentUniqueId))
        shape.updateShapeRect()
        return shape
    }

    /**
     * 图片形状不能超过笔记页的大小
     */
    fun clampToPage(imageFilePath: String, touchPoint: TouchPoint): TouchPoint {
        // Works on a copy, so the caller's downPoint is not shifted.
        val newTouchPoint = TouchPoint(touchPoint)
        val pageRect = renderContext.renderMeasure.pageRenderRect
        val size = imageSizes[imageFilePath]!!
        // Example: right edge 1000, x 900 and width 300 give dx 200, so x becomes 700. Only the
        // right and bottom edges are checked.
        val dx = touchPoint.x + size.width - pageRect.right
        val dy = touchPoint.y + size.height - pageRect.bottom

        if (dx > 0) {
            newTouchPoint.x = newTouchPoint.x - dx
        }
        if (dy > 0) {
            newTouchPoint.y = newTouchPoint.y - dy
        }
        return newTouchPoint
    }

    /**
     * 图片形状不能超过笔记页宽、高的一半
     */
    fun limitImageSize(imageSize: Size) {
        // Example: a 1000×800 page gives limits of 500×400. A 2000×1000 image becomes 500×250
        // after the width step and stays there, since 250 is within 400. The aspect ratio is kept,
        // but integer truncation can drop a unit.
        val rectF = renderContext.renderMeasure.pageRenderRectF
        val pageWidth = (rectF.width() * maxSizeRatio).toInt()
        val pageHeight = (rectF.height() * maxSizeRatio).toInt()
        var width = imageSize.width
        var height = imageSize.height
        if (width > pageWidth) {
            height = (height.toFloat() / width * pageWidth).toInt()
            width = pageWidth
        }

        if (height > pageHeight) {
            width = (width.toFloat() / height * pageHeight).toInt()
            height = pageHeight
        }

        imageSize.width = width
        imageSize.height = height
    }

    fun getDownPoint(margin: Float): TouchPoint {
        val imageSize = Size()
        // The largest width and the largest height may come from different images.
        imageSizes.forEach { (_, value) ->
            if (value.width > imageSize.width) {
                imageSize.width = value.width
            }
            if (value.height > imageSize.height) {
                imageSize.height = value.height
            }
        }
        val centerRect = renderContext.renderMeasure.pageRenderRect
        val point = insertPoint.getOrElse {
            // Centring uses only the rect's width and height, not its left or top offset.
            TouchPoint(centerRect.width() / 2f - imageSize.width / 2f, centerRect.height() / 2f - imageSize.height / 2f)
        }
        // Shifts left by a quarter margin per extra image; for example, five images with margin 20
        // move the point 20 to the left.
        point.offset(-(margin * (imageSizes.size - 1)) / 4, 0f)
        val imageShapes = mutableListOf<Shape>()
        notePage.shapeList.forEach {
            if (ShapeTypes.isImageShape(it)) {
                imageShapes.add(it)
            }
        }
        val invertMatrix = renderContext.matrix.invertMatrix()
        imageShapes.forEach {
            // The point is remapped on each check, so a nudge caused by one image is seen by the
            // next; the comparison truncates to whole units.
            val shapeDownPoint = ShapeMatrixUtils.matrixTouchPoint(point, invertMatrix)
            if (it.boundingRect.left.toInt() == shapeDownPoint.x.toInt()
                    && it.boundingRect.top.toInt() == shapeDownPoint.y.toInt()) {
                // 图片刚好覆盖在原点上了，则偏移一点位置
                point.translate(margin, margin)
            }
        }
        return point
    }

    @Throws(IOException::class)
    fun createShapeResource(localPath: String, documentId: String): ShapeResource {
        val resourceData = noteBundle.noteDoc.loadAndSaveResource(localPath, documentId)
        return ResourceModels.toShapeResource(resourceData)
    }

    companion object {
        const val COLUMN_COUNT = 4
    }
}
