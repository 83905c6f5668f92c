/*
 * Draws an SVG file named by the shape's resource, stretched to fill the shape's origin rect, and
 * overlays a lock icon when the shape is locked. render checks the resource and decodes it. It
 * then builds one matrix that maps SVG document units through the origin rect into render space.
 * That matrix goes to drawLockIndicator, which undoes the render part to find the rect's top-right
 * corner. PDF export goes through the generic image conversion.
 */
package com.vallezo.android.sdk.note.common.shape.`object`

import android.graphics.Matrix
import android.graphics.RectF
import com.caverock.androidsvg.RenderOptions
import com.vallezo.android.sdk.base.extension.copy as copyMatrix
import com.vallezo.android.sdk.base.extension.getMatrixRotateAngel
import com.vallezo.android.sdk.base.extension.getTransX
import com.vallezo.android.sdk.base.extension.getTransY
import com.vallezo.android.sdk.base.extension.invertMatrix
import com.vallezo.android.sdk.base.extension.takeIf
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.utils.SvgUtil
import com.vallezo.android.sdk.geometry.extension.copy as copyRect
import com.vallezo.android.sdk.neopdf.PdfShapeInfo
import com.vallezo.android.sdk.note.R
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.data.shape.SVGDrawableManager
import com.vallezo.android.sdk.note.common.pdf.EmbedShapeBean
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.common.shape.extension.isLocked
import com.vallezo.android.sdk.note.common.utils.PdfShapeConvertUtils
import org.apache.commons.lang3.StringUtils

class SvgShape : ObjectShape() {

    override var type: Int = 35

    /**
     * The matrix is the one render drew the SVG with, so point (0,0) maps to the origin rect's
     * top-left. The icon is pinned to the rect's top-right corner after the shape's own
     * transforms, and is drawn unscaled.
     */
    fun drawLockIndicator(renderContext: RenderContext, matrix: Matrix) {
        if (!isLocked(this)) {
            return
        }
        // Inverting the render matrix and appending it leaves only the SVG scale and the translate
        // to the origin rect, which are in shape coordinates.
        val renderMatrix = getRenderMatrix(renderContext).invertMatrix()
        val bitmapMatrix = matrix.copyMatrix()
        bitmapMatrix.postConcat(renderMatrix)
        // The translate moves the anchor from the left edge to the right edge. For example, left
        // 10, top 20 and width 100 give an anchor of (110, 20) before the shape transforms.
        bitmapMatrix.postTranslate(originRect.width(), 0f)
        shapeMatrix?.let { bitmapMatrix.postConcat(it) }
        bitmapMatrix.postConcat(ShapeOptions.getTransformingMatrix(this))

        // The icon is turned by the shape's rotation so it stays aligned with the rotated shape.
        // With no shape matrix it is not rotated.
        val rotateAngle = shapeMatrix?.getMatrixRotateAngel(originRect.copyRect()) ?: 0f
        val bitmap = SVGDrawableManager.instance.loadResource(Matrix(), R.drawable.lock_indicator) ?: return
        val iconMatrix = Matrix().apply {
            // Shifting left by the bitmap width makes the icon's right edge, not its left, meet
            // the anchor corner.
            postTranslate(-bitmap.width.toFloat(), 0f)
            if (rotateAngle.toInt() != 0) {
                postRotate(rotateAngle)
            }
            // Only the translation of bitmapMatrix is used, which is the transformed anchor point,
            // so the shape's scale never stretches the icon.
            postTranslate(bitmapMatrix.getTransX(), bitmapMatrix.getTransY())
            postConcat(renderContext.matrix)
        }
        renderContext.canvas.drawBitmap(bitmap, iconMatrix, renderContext.paint)
    }

    /**
     * Returns false, without drawing, when the shape is outside the clip or when the resource, its
     * path, its file or the decoded SVG is missing. Each failure except the clip case is logged.
     */
    override fun render(renderContext: RenderContext): Boolean {
        if (!isIntersectClipRect(renderContext)) {
            return false
        }
        // `false.apply` logs and still yields false for the elvis return.
        val resource = ShapeOptions.getResource(this) ?: return false.apply {
            Debug.e(SvgShape::class.java, "empty resource")
        }
        val resourcePath = resource.path
        if (resourcePath == null || StringUtils.isBlank(resourcePath)) {
            Debug.e(SvgShape::class.java, "invalid resource path$resourcePath")
            return false
        }
        if (!FileUtils.fileExist(resourcePath)) {
            Debug.e(SvgShape::class.java, "resource file not exist$resourcePath")
            return false
        }
        val svg = SvgUtil.decodeSvg(resourcePath) ?: return false.apply {
            Debug.e(SvgShape::class.java, "decoded svg null , resourcePath : $resourcePath")
        }
        val targetRect = RectF().also { it.right = originRect.width(); it.bottom = originRect.height() }
        // The document size is passed with a non-positive test and the origin rect size as the
        // alternative, and the result drives both the scale and the viewport.
        var svgWidth = svg.documentWidth.takeIf({ it <= 0f }, { originRect.width() })
        var svgHeight = svg.documentHeight.takeIf({ it <= 0f }, { originRect.height() })
        // Scale maps document units onto the origin rect size. For example, a 50x25 SVG in a
        // 200x100 rect gives a scale of 4 on each axis.
        val scaleX = targetRect.width() / svgWidth
        val scaleY = targetRect.height() / svgHeight
        val matrix = Matrix()
        matrix.postScale(scaleX, scaleY)
        matrix.postTranslate(originRect.left, originRect.top)
        matrix.postConcat(getRenderMatrix(renderContext))

        // The picture is rendered at the SVG's own viewport size, so all resizing comes from the
        // matrix.
        val picture = svg.renderToPicture(RenderOptions.create().viewPort(0f, 0f, svgWidth, svgHeight))
        renderContext.canvas.apply {
            save()
            // setMatrix replaces the canvas matrix rather than adding to it, so the full render
            // matrix must already be in `matrix`. save/restore puts the previous matrix back for
            // later draws.
            setMatrix(matrix)
            picture.draw(this)
            restore()
        }
        drawLockIndicator(renderContext, matrix)
        return true
    }

    override fun toPdfShape(embedShapeBean: EmbedShapeBean): PdfShapeInfo {
        return PdfShapeConvertUtils.createImagePdfShape(this, embedShapeBean)
    }
}
