/*
 * Draws a link shape as a bitmap built by ShapeLinkUtils, placed through the render matrix at the
 * shape's downPoint. Hit testing maps the touch point back into originRect coordinates with the
 * inverse shapeMatrix, and it leaves out a strip on the right edge where the link icon sits. PDF
 * export starts from a generic link PdfShapeInfo and fills it with either audio data or plain link
 * data, chosen by the type of the link model built from the embed bean.
 */
package com.vallezo.android.sdk.note.common.shape.`object`

import android.graphics.Matrix
import com.vallezo.android.sdk.base.extension.invertMatrix
import com.vallezo.android.sdk.base.extension.getMinScale
import com.vallezo.android.sdk.base.extension.scaleTranslate
import com.vallezo.android.sdk.base.extension.isValid
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.neopdf.PdfShapeInfo
import com.vallezo.android.sdk.note.R
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.pdf.EmbedShapeBean
import com.vallezo.android.sdk.note.common.shape.ShapeRenders
import com.vallezo.android.sdk.note.common.utils.HitTestUtils
import com.vallezo.android.sdk.note.common.utils.PdfShapeConvertUtils
import com.vallezo.android.sdk.note.common.utils.ShapeLinkUtils

class LinkShape : ObjectShape() {

    override var type: Int = 33

    override fun hitTest(x: Float, y: Float, radius: Float): Boolean {
        if (ShapeLinkUtils.isAudioLink(this)) {
            super.hitTest(x, y, radius)
        }
        val inverseMatrix = shapeMatrix.invertMatrix()
        val points = floatArrayOf(x, y)
        inverseMatrix.mapPoints(points)
        // exclude the link icon area on the right side
        val rect = originRect.copy()
        // The trimmed width is the icon size plus padding on both sides; with an icon of 24 and
        // padding of 8, right moves left by 40.
        rect.right -= ResManager.getDimens(R.dimen.link_icon_size) + ResManager.getDimens(R.dimen.link_padding) * 2
        return HitTestUtils.circleRectHitTest(rect, points[0], points[1], radius)
    }

    override fun render(renderContext: RenderContext): Boolean {
        if (!isIntersectClipRect(renderContext)) {
            return false
        }

        val width = originRect.width()
        val height = originRect.height()

        // A zero or negative size would give a useless bitmap, so the method gives up before any
        // bitmap is created.
        if (width <= 0 || height <= 0) {
            Debug.e(LinkShape::class.java, "origin rect width or height is error.")
            return false
        }

        val matrix = getRenderMatrix(renderContext)
        val scale = matrix.getMinScale()

        // scale
        run {
            val scaleValue = 1 / scale
            matrix.postScale(scaleValue, scaleValue)
            matrix.scaleTranslate(scale, scale)
        }

        val bitmap = ShapeLinkUtils.createLinkBitmap(this, width, height, scale)
        // A null bitmap means nothing can be drawn; unlike the invalid case below, it is not
        // logged.
        if (bitmap == null) {
            return false
        }

        if (!bitmap.isValid()) {
            Debug.e(LinkShape::class.java,"bitmap not valid")
            return false
        }

        ShapeRenders.applyStrokeStyle(this, renderContext)

        val bitmapMatrix = Matrix()
        // The downPoint offset is multiplied by scale to match the scale removed from the matrix.
        // With a pure scale of 2 and downPoint.x of 10, the translation is 20, which is where the
        // plain render matrix would have placed x = 10.
        bitmapMatrix.postTranslate(downPoint.x * scale, downPoint.y * scale)
        bitmapMatrix.postConcat(matrix)
        renderContext.canvas.drawBitmap(bitmap, bitmapMatrix, renderContext.paint)
        // The bitmap is created anew on every render call and is released as soon as it has been
        // drawn.
        bitmap.recycle()
        return true
    }

    override fun toPdfShape(embedShapeBean: EmbedShapeBean): PdfShapeInfo {
        val pdfShapeInfo = PdfShapeConvertUtils.initPdfShape(PdfShapeInfo.createLinkShape(), embedShapeBean)
        // Without a link model, the initialised PdfShapeInfo is returned with no link data.
        val linkModel = PdfShapeConvertUtils.createLinkModel(EmbedShapeBean.toShape(embedShapeBean)) ?: return pdfShapeInfo
        // An audio link changes the PDF shape type and uses the audio setter; every other link
        // type uses the plain link setter.
        if (linkModel.type == "AUDIO") {
            pdfShapeInfo.type = 19
            PdfShapeConvertUtils.setAudioLinkData(pdfShapeInfo, linkModel)
        } else {
            PdfShapeConvertUtils.setLinkData(pdfShapeInfo, linkModel)
        }
        return pdfShapeInfo
    }
}
