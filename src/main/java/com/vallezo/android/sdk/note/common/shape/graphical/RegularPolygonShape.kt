/*
 * Represents a regular polygon whose vertices PolygonShapeUtils computes from downPoint,
 * currentPoint and a side count. getPath, updateShapeRect and hitTest all go through
 * getPolygonPoints, which calls the overridable getSideNum, so subclasses change the count without
 * touching the geometry code. Paths are closed and transformed by shapeMatrix. PDF export instead
 * uses the bean's stored points and the default side count.
 */
package com.vallezo.android.sdk.note.common.shape.graphical

import android.graphics.Path
import android.graphics.RectF
import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.neopdf.PdfShapeInfo
import com.vallezo.android.sdk.note.common.pdf.EmbedShapeBean
import com.vallezo.android.sdk.note.common.utils.HitTestUtils
import com.vallezo.android.sdk.note.common.utils.PdfShapeConvertUtils
import com.vallezo.android.sdk.note.common.utils.PolygonShapeUtils
import com.vallezo.android.sdk.note.common.utils.ShapeConstant

open class RegularPolygonShape : GraphicalShape() {

    var shapeType = 24

    var polygonSideNum = ShapeConstant.SHAPE_REGULAR_POLYGON_SIZE_NUM

    open fun getSideNum(): Int {
        return polygonSideNum
    }

    open fun setSideNum(sideNum: Int) {
        this.polygonSideNum = sideNum
    }

    fun getPolygonPoints(): TouchPointList {
        return PolygonShapeUtils.calculatePolygonPoints(downPoint, currentPoint, getSideNum())
    }

    override fun getPath(): Path {
        val points = getPolygonPoints()
        val path = Path()
        path.moveTo(points[0].x, points[0].y)
        for (i in 1 until points.size()) {
            path.lineTo(points[i].x, points[i].y)
        }
        // Closing adds the side from the last vertex back to the first, so the outline is complete
        // for filling.
        path.close()

        val shapeMatrix = shapeMatrix
        if (shapeMatrix != null) {
            path.transform(shapeMatrix)
        }
        return path
    }

    override fun updateShapeRect() {
        // The same RectF receives both computeBounds results, so originRect and boundingRect end
        // up as one object holding the bounds of the transformed path.
        val r = RectF()

        val path = getPath()
        path.computeBounds(r, false)
        originRect = r

        val polygonShapePath = path
        polygonShapePath.computeBounds(r, false)
        boundingRect = r
    }

    override fun isClosedShape(): Boolean {
        return true
    }

    override var type: Int

        get() = shapeType

        set(value) {

            shapeType = value

        }

    override fun hitTest(x: Float, y: Float, radius: Float): Boolean {
        val points = getPolygonPoints()
        points.applyMatrix(shapeMatrix)
        // Only consecutive pairs are tested, so the side from the last vertex back to the first
        // counts only if the computed list repeats the first vertex at its end.
        for (i in 0 until points.size() - 1) {
            if (HitTestUtils.hitTestLine(
                    points[i].x, points[i].y,
                    points[i + 1].x, points[i + 1].y,
                    x, y, radius
                )
            ) {
                return true
            }
        }
        return false
    }

    override fun toPdfShape(embedShapeBean: EmbedShapeBean): PdfShapeInfo {
        val pdfShapeInfo =
            PdfShapeConvertUtils.initPdfShape(
                PdfShapeInfo.createPolygonShape(),
                embedShapeBean
            )
        pdfShapeInfo.vertices =
            PdfShapeConvertUtils.getPolyLineVertices(
                PolygonShapeUtils.calculatePolygonPoints(
                    embedShapeBean.pointList,
                    ShapeConstant.SHAPE_REGULAR_POLYGON_SIZE_NUM
                ), embedShapeBean.matrixValues
            )
        PdfShapeConvertUtils.setGraphicalFillBitmap(pdfShapeInfo, embedShapeBean)
        return pdfShapeInfo
    }
}
