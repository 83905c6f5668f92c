/*
 * Draws a file attachment as a bitmap stretched to fill the shape's origin rectangle, and exports
 * it to PDF as a file-attachment shape. render checks, in order, the clip rect, the rect size, the
 * resource and the decoded bitmap. It returns false at the first failure, before anything is
 * drawn.
 */
package com.vallezo.android.sdk.note.common.shape.`object`

import android.graphics.Matrix
import com.vallezo.android.sdk.base.extension.isValid
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.neopdf.PdfShapeInfo
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.pdf.EmbedShapeBean
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.common.shape.ShapeRenders
import com.vallezo.android.sdk.note.common.utils.PdfShapeConvertUtils
import com.vallezo.android.sdk.note.common.utils.ShapeAttachmentUtils

/**
 * Attachment shape
 *
 */
class AttachmentShape : ObjectShape() {
    override var type: Int = 34

    override fun render(renderContext: RenderContext): Boolean {
        if (!isIntersectClipRect(renderContext)) {
            return false
        }
        val width = this.originRect.width()
        val height = this.originRect.height()
        if (width <= 0 || height <= 0) {
            Debug.e(AttachmentShape::class.java, "origin rect width or height is error.");
            return false;
        }
        var resource = ShapeOptions.getResource(this)
        if (resource == null) {
            Debug.e(AttachmentShape::class.java, "resource is null");
            return false;
        }
        var bitmap = ShapeAttachmentUtils.createAttachmentBitmap(resource.path)
        if (bitmap == null || !bitmap.isValid()) {
            Debug.e(AttachmentShape::class.java, "bitmap not valid：${resource.toPathString()}");
            return false;
        }
        ShapeRenders.applyStrokeStyle(this, renderContext)
        val matrix = Matrix()
        // Moves the bitmap's top-left corner to downPoint, and the next steps keep it anchored
        // there.
        matrix.postTranslate(downPoint.x, downPoint.y)
        // Scales about downPoint so the bitmap fills the rect: a 200x100 rect over a 50x50 bitmap
        // gives factors of 4 and 2.
        matrix.postScale(width / bitmap.width, height / bitmap.height, downPoint.x, downPoint.y)
        matrix.postConcat(getRenderMatrix(renderContext))
        renderContext.canvas.drawBitmap(bitmap, matrix, renderContext.paint)
        // The bitmap is decoded anew on each render and recycled right after drawing, so it must
        // not be kept past this call.
        bitmap.recycle()
        return true
    }

    override fun toPdfShape(embedShapeBean: EmbedShapeBean): PdfShapeInfo {
        // Builds the base PDF shape from the bean, then adds the file attachment data to it.
        val pdfShape = PdfShapeConvertUtils.initPdfShape(PdfShapeInfo.createAttachmentShape(), embedShapeBean)
        PdfShapeConvertUtils.setFileAttachment(pdfShape, embedShapeBean)
        return pdfShape
    }
}
