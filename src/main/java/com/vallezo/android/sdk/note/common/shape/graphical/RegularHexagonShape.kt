/*
 * Makes the regular polygon a hexagon by using its own type field and side-count field. The
 * inherited path, bounds and hit-test code reach the hexagon count through the overridden
 * getSideNum. PDF export recomputes the vertices from the bean's points with the fixed hexagon
 * count, not with the current sideNum2.
 */
package com.vallezo.android.sdk.note.common.shape.graphical

import com.vallezo.android.sdk.neopdf.PdfShapeInfo
import com.vallezo.android.sdk.note.common.pdf.EmbedShapeBean
import com.vallezo.android.sdk.note.common.utils.PdfShapeConvertUtils
import com.vallezo.android.sdk.note.common.utils.PolygonShapeUtils
import com.vallezo.android.sdk.note.common.utils.ShapeConstant

class RegularHexagonShape : RegularPolygonShape() {

    /**
     * A separate field, because the parent's shapeType keeps its own value; the overridden type
     * reads and writes only this one.
     */
    var shapeType3 = 27

    var sideNum2 = ShapeConstant.SHAPE_REGULAR_HEXAGON_SIZE_NUM

    override fun getSideNum(): Int {
        return sideNum2
    }

    override var type: Int

        get() = shapeType3

        set(value) {

            shapeType3 = value

        }

    /**
     * Writes only sideNum2 and leaves the parent's polygonSideNum unchanged.
     */
    override fun setSideNum(sideNum: Int) {
        this.sideNum2 = sideNum
    }

    override fun toPdfShape(embedShapeBean: EmbedShapeBean): PdfShapeInfo {
        val pdfShapeInfo = PdfShapeConvertUtils.initPdfShape(
            PdfShapeInfo.createPolygonShape(),
            embedShapeBean
        )
        pdfShapeInfo.vertices = PdfShapeConvertUtils.getPolyLineVertices(
            PolygonShapeUtils.calculatePolygonPoints(
                embedShapeBean.pointList,
                ShapeConstant.SHAPE_REGULAR_HEXAGON_SIZE_NUM
            ), embedShapeBean.matrixValues
        )
        PdfShapeConvertUtils.setGraphicalFillBitmap(pdfShapeInfo, embedShapeBean)
        return pdfShapeInfo
    }

}
