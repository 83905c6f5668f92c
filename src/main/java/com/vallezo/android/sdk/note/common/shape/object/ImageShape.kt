/*
 * Draws a shape backed by a local image resource. render checks clip visibility and the resource,
 * then reads the image's pixel size. It builds one matrix that scales the image into originRect,
 * moves it to downPoint and applies the render matrix, then decodes the bitmap at the read size
 * and draws it. A locked shape also gets a lock icon at the top-right corner of its rect, placed
 * with its own size and the shape's rotation. PDF export hands the image over to
 * PdfShapeConvertUtils.
 */
package com.vallezo.android.sdk.note.common.shape.`object`

import android.graphics.Bitmap
import android.graphics.Matrix

import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.extension.boundingRectF
import com.vallezo.android.sdk.base.extension.copy
import com.vallezo.android.sdk.base.extension.getMaxScale
import com.vallezo.android.sdk.base.extension.getTransX
import com.vallezo.android.sdk.base.extension.getTransY
import com.vallezo.android.sdk.base.extension.invertMatrix
import com.vallezo.android.sdk.base.extension.getMatrixRotateAngel
import com.vallezo.android.sdk.base.extension.isValid
import com.vallezo.android.sdk.base.utils.BitmapUtils
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.note.R
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.data.shape.SVGDrawableManager
import com.vallezo.android.sdk.note.common.pdf.EmbedShapeBean
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.common.shape.ShapeRenders
import com.vallezo.android.sdk.note.common.shape.extension.isLocked
import com.vallezo.android.sdk.note.common.utils.ImageManager
import com.vallezo.android.sdk.note.common.utils.PdfShapeConvertUtils
import com.vallezo.android.sdk.neopdf.PdfShapeInfo

open class ImageShape : ObjectShape() {

    private var shapeType: Int = 19

    override var type: Int
        get() = shapeType
        set(value) { shapeType = value}

    override fun render(renderContext: RenderContext): Boolean {
        // Every early exit below returns false without touching the canvas or the paint.
        if (!isIntersectClipRect(renderContext)) {
            return false
        }
        val resource = ShapeOptions.getResource(this)
        if (resource == null) {
            Debug.e(this::class.java, "empty resource")
            return false
        }
        if (!resource.isImageResource) {
            Debug.e(this::class.java, "not image resource")
            return false
        }
        if (!resource.isLocalExist) {
            Debug.e(this::class.java, "resource not exist:" + resource.toPathString())
            return false
        }
        // The target size in shape space. Each is used as a scale numerator, so a zero or negative
        // value ends the render here.
        val dx = originRect.width()
        val dy = originRect.height()
        if (dx <= 0 || dy <= 0) {
            Debug.e(this::class.java, "origin rect width or height is error.")
            return false
        }
        val transformMatrix = Matrix()
        var bitmap: Bitmap? = null
        val size = Size()
        // This must run before decoding, because it fills size, and size sets the decode
        // dimensions.
        if (!applyImageTransform(transformMatrix, renderContext, dx, dy, size)) {
            return false
        }
        val path = resource.path ?: return false
        try {
            // On an exception the failure is logged with the file size and bitmap stays null for
            // the validity check below.
            bitmap = ImageManager.decodeImageAsBitmap(path, size.width, size.height, false)
        } catch (e: Exception) {
            Debug.e(this::class.java, "image shape decodeImageAsBitmap:" + path + "," + FileUtils.getFileSize(path))
        }
        if (!bitmap.isValid()) {
            Debug.e(this::class.java, "bitmap not valid")
            return false
        }
        Debug.d(this::class.java, "decodeBitmap = ${bitmap.boundingRectF()}, scale = ${transformMatrix.getMaxScale()}")
        // The stroke and paint updates happen only after a valid decode, so a failed render leaves
        // renderContext.paint as it was.
        ShapeRenders.applyStrokeStyle(this, renderContext)
        ShapeRenders.updateBitmapRenderPaint(this, renderContext.paint)
        renderContext.canvas.drawBitmap(bitmap, transformMatrix, renderContext.paint)
        drawLockIndicator(renderContext, transformMatrix, bitmap)
        return true
    }

    /**
     * Copies the image's pixel size into outSize. The matrix is built as a scale into dx by dy,
     * then a translation to downPoint, then the render matrix. Example: a 400 × 200 image and a
     * 100 × 50 rect give a scale of 0.25 on both axes. It returns false before touching matrix
     * when the resource, the context bitmap or the size read is missing.
     */
    fun applyImageTransform(matrix: Matrix, renderContext: RenderContext, dx: Float, dy: Float, outSize: Size): Boolean {
        val resource = ShapeOptions.getResource(this) ?: return false
        renderContext.getBitmap() ?: return false
        val size = Size()
        val path = resource.path
        if (!BitmapUtils.decodeBitmapSizeSupportExif(path.orEmpty(), size)) {
            Debug.e(this::class.java, "decodeBitmapSizeSupportExif fail")
            return false
        }
        outSize.width = size.width
        outSize.height = size.height
        matrix.postScale(dx / outSize.width, dy / outSize.height)
        matrix.postTranslate(downPoint.x, downPoint.y)
        matrix.postConcat(getRenderMatrix(renderContext))
        return true
    }

    fun drawLockIndicator(renderContext: RenderContext, matrix: Matrix, backgroundBitmap: Bitmap) {
        if (!this.isLocked()) {
            return
        }
        val resourceId = R.drawable.lock_indicator
        val svgImageMatrix = android.graphics.Matrix()
        val lockBitmap = SVGDrawableManager.instance.loadResource(svgImageMatrix, resourceId) ?: return
        val customMatrix = matrix.copy()
        // Removing the render matrix leaves the scale and the downPoint translation. The width
        // offset then moves the origin to the rect's top-right corner before the shape and
        // transforming matrices are applied.
        customMatrix.postConcat(getRenderMatrix(renderContext).invertMatrix())
        customMatrix.postTranslate(originRect.width(), 0f)
        val currentShapeMatrix = shapeMatrix
        if (currentShapeMatrix != null) {
            customMatrix.postConcat(currentShapeMatrix)
        }
        customMatrix.postConcat(ShapeOptions.getTransformingMatrix(this))
        // A null shapeMatrix counts as no rotation, and angles under one degree are dropped by
        // toInt below.
        val rotateAngel = shapeMatrix?.getMatrixRotateAngel(originRect.copy()) ?: 0f
        // Only the translation of customMatrix is kept, so the icon keeps its own pixel size. It
        // is shifted left by its width to sit inside the corner, then rotated, moved and mapped by
        // the context matrix.
        val finalMatrix = android.graphics.Matrix().apply {
            postTranslate(0f - lockBitmap.width, 0f)
            if (rotateAngel.toInt() != 0) {
                postRotate(rotateAngel)
            }
            postTranslate(customMatrix.getTransX(), customMatrix.getTransY())
            postConcat(renderContext.matrix)
        }
        renderContext.canvas.drawBitmap(lockBitmap, finalMatrix, renderContext.paint)
    }

    override fun toPdfShape(embedShapeBean: EmbedShapeBean): PdfShapeInfo {
        val pdfShapeInfo = PdfShapeConvertUtils.initPdfShape(PdfShapeInfo.createImageShape(), embedShapeBean)
        PdfShapeConvertUtils.setImageBitmap(pdfShapeInfo, embedShapeBean)
        return pdfShapeInfo
    }
}
