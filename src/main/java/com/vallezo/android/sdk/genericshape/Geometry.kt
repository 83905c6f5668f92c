/*
 * Base for geometries that a subclass describes through a render path and a list of selection
 * points. draw asks the subclass for its path, applies the optional matrix to that path, and
 * strokes it with a pen chosen by fromShapeType. The fill path and the render-path bounds come
 * from the same path. Scaling goes through the selection points: they are loaded, scaled, and
 * written back.
 */
package com.vallezo.android.sdk.genericshape

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF

import com.vallezo.android.sdk.base.extension.computeBounds
import com.vallezo.android.sdk.base.extension.getOrElse
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.pen.NeoPencilPen

abstract class Geometry : IGeometry {
    open var type: String = ""

    open var fromShapeType = -1//the shape type this geometry was created from

    @SuppressLint("NewApi")
    override fun draw(canvas: Canvas, matrix: Matrix?, strokePaint: Paint, fillPaint: Paint?) {
        val renderPath = loadRenderPath()
        if (matrix != null) {
            renderPath.transform(matrix)
        }
        // shape type 46 is drawn with the neo pencil pen
        if (fromShapeType == 46) {
            NeoPencilPen.drawPath(canvas, renderPath, strokePaint)
        } else {
            canvas.drawPath(renderPath, strokePaint)
        }
    }

    override fun getFillPath(): Path {
        return loadRenderPath()
    }

    fun getRenderPathBoundingRect(): RectF {
        val renderPath = loadRenderPath()
        // When the computed bounds are null or empty, this falls back to the interface's default,
        // which is the bounding rectangle of the selection points.
        return renderPath.computeBounds()
                .takeIf { !it.isNullOrEmpty() }.getOrElse { super.getBoundingRect() }
    }

    /**
     * Points are scaled in place and then handed back, so the result depends on how the subclass
     * rebuilds itself from the list.
     */
    override fun scaleSelectionPoints(scaleX: Float, scaleY: Float) {
        val list = loadSelectionPoints()
        list.forEach { point -> point.scale(scaleX, scaleY) }
        updateBySelectionPoints(list)
    }
}
