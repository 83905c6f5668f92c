/*
 * Mutable holder of extra shape attributes: anchor, line style, matrix values, paint style, type,
 * touch points and creation arguments. Each setter assigns its field and returns the same
 * instance, so calls can be chained in one expression.
 */
package com.vallezo.android.sdk.replicator.note.data.shape

import android.graphics.Paint
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.replicator.note.data.line.ShapeLineStyle

class ShapeExtraAttr {
    var anchor: String? = null
    var lineStyle: ShapeLineStyle? = null
    var matrixValues: FloatArray? = null
    /**
     * Stores the ordinal of Paint.Style rather than the enum; the default is the STROKE ordinal.
     */
    var paintStyle: Int = Paint.Style.STROKE.ordinal
    var type = 0
    var points: List<TouchPoint>? = null
    var shapeCreateArgs: ShapeCreateArgs? = null

    fun setAnchor(anchor: String?): ShapeExtraAttr {
        this.anchor = anchor
        return this
    }

    fun setLineStyle(lineStyle: ShapeLineStyle?): ShapeExtraAttr {
        this.lineStyle = lineStyle
        return this
    }

    /**
     * Keeps the given array reference, so later writes to that array show up here.
     */
    fun setMatrixValues(matrixValues: FloatArray): ShapeExtraAttr {
        this.matrixValues = matrixValues
        return this
    }

    fun setPaintStyle(paintStyle: Int): ShapeExtraAttr {
        this.paintStyle = paintStyle
        return this
    }

    /**
     * Keeps the caller's list as given; null clears the points.
     */
    fun setPoints(points: List<TouchPoint>?): ShapeExtraAttr {
        this.points = points
        return this
    }

    fun setShapeCreateArgs(shapeCreateArgs: ShapeCreateArgs?): ShapeExtraAttr {
        this.shapeCreateArgs = shapeCreateArgs
        return this
    }

    fun setType(type: Int): ShapeExtraAttr {
        this.type = type
        return this
    }
}
