/*
 * Holds one set of note drawing settings (stroke width and colour, shape type, eraser width and
 * type, and optional pen data) as mutable fields. clone and copyFrom copy the scalar fields, but
 * the pen objects stay shared unless copyPenAttrs is used to copy penAttrs.
 */
package com.vallezo.android.sdk.note.common.data

import android.graphics.Color
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.replicator.note.data.line.LineStyle
import com.vallezo.android.sdk.replicator.note.data.line.ShapeLineStyle
import com.vallezo.android.sdk.replicator.note.data.pen.PenArgs
import com.vallezo.android.sdk.replicator.note.data.pen.PenAttrs

data class NoteDrawingArgs(
        var strokeWidth: Float = 10.0f,
        var strokeColor: Int = Color.BLACK,

        var currentShapeType: Int = 5,

        var eraserWidth: Float = 20.0f,
        var currentEraseType: Int = 1,
        var penAttrs: PenAttrs? = null,
        var penArgs: PenArgs? = null
) : Cloneable {

    /**
     * Object.clone makes a shallow copy, so the clone refers to the same penAttrs and penArgs
     * objects as this instance.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): NoteDrawingArgs {
        return super.clone() as NoteDrawingArgs
    }

    /**
     * Plain field assignment, so afterwards both instances share the source's penAttrs and penArgs
     * references.
     */
    fun copyFrom(attrs: NoteDrawingArgs) {
        strokeWidth = attrs.strokeWidth
        strokeColor = attrs.strokeColor
        currentShapeType = attrs.currentShapeType
        eraserWidth = attrs.eraserWidth
        currentEraseType = attrs.currentEraseType
        penAttrs = attrs.penAttrs
        penArgs = attrs.penArgs
    }

    /**
     * Returns a PenAttrs.copy of penAttrs, so the caller does not get the stored reference, or
     * null when no penAttrs is set.
     */
    fun copyPenAttrs(): PenAttrs? {
        return when {
            penAttrs != null -> PenAttrs.copy(penAttrs!!)
            else -> null
        }
    }

    /**
     * Reads lineStyle from a freshly built ShapeLineStyle, not from any stored field.
     */
    fun getLineStyle(): LineStyle {
        return getShapeLineStyle().lineStyle
    }

    fun getShapeLineStyle(): ShapeLineStyle {
        return if (ShapeTypes.isGraphicalShape(currentShapeType)) ShapeLineStyle() else ShapeLineStyle()
    }

    /**
     * With the default currentEraseType of 1 this is false; only the value 2 makes it true.
     */
    fun isAreaEraser(): Boolean {
        return currentEraseType == 2
    }
}
