/*
 * Pairs a shape with its virtual page's box info and maps rectangles taken from the shape's points
 * into render coordinates through the matrix built from the page's noteInfo.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import android.graphics.RectF
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.geometry.utils.GeometryUtils
import com.vallezo.android.sdk.note.common.shape.Shape

class AnnotationSelectionInfo(val annotation: Shape, val virtualPageBoxInfo: BoxInfo) {

    fun getRenderRectF(): RectF {
        // With fewer than two points, the shape's originRect is used instead of point bounds.
        val rect = when (annotation.points.size < 2) {
            true -> annotation.originRect.copy()
            false -> GeometryUtils.boundRect(mutableListOf(annotation.points[0], annotation.points[1]))
        }
        // Matrix.mapRect rewrites the rect in place, and its boolean result is ignored here.
        BoxInfoUtils.renderMatrix(virtualPageBoxInfo.noteInfo).mapRect(rect)
        return rect
    }

    fun getRenderTagRectF(): RectF {
        val points = annotation.points
        val rect = when (points.size < 2) {
            true -> annotation.originRect.copy()
            // Uses the last two points, so with three points this bounds points 2 and 1 while
            // getRenderRectF bounds points 0 and 1.
            false -> GeometryUtils.boundRect(mutableListOf(points[points.size - 1], points[points.size - 2]))
        }
        BoxInfoUtils.renderMatrix(virtualPageBoxInfo.noteInfo).mapRect(rect)
        return rect
    }

}
