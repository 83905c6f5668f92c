/*
 * Turns a universal shape's geometry arguments into a Matrix that places the shape on the note
 * page, and loads the JSON geometry for a shape type from raw resources. By points, the shape's
 * own points are replaced and only the page normalize matrix is returned. By rect, the shape's
 * point bounds are scaled, moved and rotated before that same page matrix is applied.
 */
package com.vallezo.android.sdk.note.common.utils

import android.graphics.Matrix
import android.graphics.RectF
import com.vallezo.android.sdk.base.utils.RawResourceUtil
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.GeometryArgs
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.noteNormalizeMatrix
import com.vallezo.android.sdk.geometry.utils.GeometryUtils
import com.vallezo.android.sdk.note.common.shape.universal.UniversalShape

object UniversalShapeUtils {

    fun createTransformMatrixByPoints(shapeArgs: GeometryArgs, universalShape: UniversalShape, pageBox: BoxInfo): Matrix {
        val transform = pageBox.noteNormalizeMatrix()

        // The points are copied so the shape does not share its list with the arguments.
        universalShape.updateBySelectionPoints(GeometryUtils.copy(shapeArgs.points), true)
        return transform
    }

    fun createTransformMatrixByRect(shapeArgs: GeometryArgs, universalShape: UniversalShape, pageBox: BoxInfo): Matrix {
        val boundRect: RectF = universalShape.pointsBoundingRect
        val noteTransform = pageBox.noteNormalizeMatrix()
        // These ratios stretch the point bounds to the requested size: bounds 50 wide with width
        // 100 give sx 2.
        val sx = shapeArgs.width / boundRect.width()
        val sy = shapeArgs.height / boundRect.height()
        val rotation = GeometryUtils.radToDegree(shapeArgs.rotation)

        val matrix = Matrix()
        // post calls apply in written order: the argument scale about the bounds' centre, the fit
        // from the origin, the move to left/top, the rotation in degrees, then the note transform.
        matrix.postScale(shapeArgs.sx, shapeArgs.sy, boundRect.centerX(), boundRect.centerY())
        matrix.postScale(sx, sy, 0f, 0f)
        matrix.postTranslate(shapeArgs.left, shapeArgs.top)
        matrix.postRotate(rotation, shapeArgs.rotateX, shapeArgs.rotateY)
        matrix.postConcat(noteTransform)

        return matrix
    }

    fun loadJson(universalShapeType: String?): String? {
        if (universalShapeType != null) {
            // Resolves the raw resource named by the type plus "_geojson". A null type returns
            // null.
            val resourceId = ResManager.getRawIdentifier(universalShapeType + "_geojson")
            return RawResourceUtil.contentOfRawResource(ResManager.appContext, resourceId)
        } else {
            return null
        }
    }

}
