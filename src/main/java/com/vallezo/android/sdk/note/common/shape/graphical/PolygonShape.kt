/*
 * A closed polygon whose vertices are the inherited point list, joined in order. getPath draws
 * them and then applies shapeMatrix. Both hit tests go to the ShapeHitTests line helpers.
 * toPdfShape builds a PDF polygon from the embed bean's points and fill bitmap.
 */
package com.vallezo.android.sdk.note.common.shape.graphical

import android.graphics.Path
import com.vallezo.android.sdk.neopdf.PdfShapeInfo
import com.vallezo.android.sdk.note.common.pdf.EmbedShapeBean
import com.vallezo.android.sdk.note.common.utils.PdfShapeConvertUtils
import com.vallezo.android.sdk.note.common.utils.ShapeHitTests

/**
 * A polygon through its points, each point a vertex, closed back to the first one.
 */
class PolygonShape : GraphicalShape() {

    /**
     * The type code lives in this field so the type setter can change it; it starts at 17.
     */
    var shapeType = 17

    override var type: Int
        get() = shapeType
        set(value) {
            shapeType = value
        }

    override fun isClosedShape(): Boolean {
        return true
    }

    // ShapeHitTests walks the vertices with the closing edge included.
    override fun hitTest(x: Float, y: Float, radius: Float): Boolean {
        return ShapeHitTests.hitTestShapeLines(this, x, y, radius)
    }

    override fun hitTest(x1: Float, y1: Float, x2: Float, y2: Float): Boolean {
        return ShapeHitTests.hitTestShapeLines(this, x1, y1, x2, y2)
    }

    override fun getPath(): Path {
        val points = points
        val path = Path()
        // With no points the path stays empty and no matrix is applied.
        if (points.size() == 0) {
            return path
        }
        path.moveTo(points[0].x, points[0].y)
        for (i in 1 until points.size()) {
            path.lineTo(points[i].x, points[i].y)
        }
        path.close()
        // The returned path is already transformed, unlike RhombusShape.getPath.
        shapeMatrix?.let { path.transform(it) }
        return path
    }

    override fun toPdfShape(embedShapeBean: EmbedShapeBean): PdfShapeInfo {
        val pdfShapeInfo = PdfShapeConvertUtils.initPdfShape(PdfShapeInfo.createPolygonShape(), embedShapeBean)
        pdfShapeInfo.vertices = PdfShapeConvertUtils.getPolyLineVertices(embedShapeBean)
        PdfShapeConvertUtils.setGraphicalFillBitmap(pdfShapeInfo, embedShapeBean)
        return pdfShapeInfo
    }
}
