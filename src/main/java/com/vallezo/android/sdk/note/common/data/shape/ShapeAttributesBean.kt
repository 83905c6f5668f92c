/*
 * Holds a shape's stroke color, type, physical stroke width, fill color and rich text, plus flags
 * that record whether each editable value differed from the one before when it was last set.
 * buildAttributes takes a snapshot of a Shape. The with* methods and the width setter update
 * values and flags, and isChanged reports whether any flag is set. clone copies the values and
 * clears flags through resetChanged.
 */
package com.vallezo.android.sdk.note.common.data.shape

import android.graphics.Color
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.extension.toPhysicsStrokeWidth

class ShapeAttributesBean : Cloneable {

    companion object {
        fun buildAttributes(shape: Shape): ShapeAttributesBean {
            return ShapeAttributesBean()
                    .apply { color = shape.strokeColor }
                    .apply { shapeType = shape.type }
                    .apply { shapeWidth = shape.strokeWidth.toPhysicsStrokeWidth() }
                    .apply { fillColor = shape.fillColor }
                    .apply { richText = shape.richText }
        }
    }

    var color = Color.BLACK

    var shapeType = -1

    var shapeWidth = -1f
        set(value) {
            // Float compareTo treats equal widths as unchanged. Because the default is -1f, the
            // first real width sets the flag.
            isWidthChanged = field.compareTo(value) != 0
            field = value
        }
    var fillColor = 0

    var richText: String? = null

    @Suppress("PublicApiImplicitType")
    public override fun clone(): ShapeAttributesBean {
        try {
            val clone: ShapeAttributesBean = super.clone() as ShapeAttributesBean
            // A clone starts as an unmodified baseline, so later edits on it are compared against
            // the copied values.
            clone.resetChanged()
            return clone
        } catch (e: CloneNotSupportedException) {
            throw AssertionError()
        }
    }

    var isColorChanged = false
    var isWidthChanged = false
    var isFillColorChanged = false
    var isRichTextChanged = false


    fun withColor(color: Int): ShapeAttributesBean {
        this.isColorChanged = this.color != color
        this.color = color
        return this
    }

    fun withFillColor(fillColor: Int): ShapeAttributesBean {
        this.isFillColorChanged = this.fillColor != fillColor
        this.fillColor = fillColor
        return this
    }

    fun withRichText(richText: String?): ShapeAttributesBean {
        this.isRichTextChanged = this.richText != richText
        this.richText = richText
        return this
    }

    fun isChanged(): Boolean {
        return isColorChanged || isWidthChanged || isFillColorChanged || isRichTextChanged
    }

    /**
     * Clears the color, width and rich-text flags; isFillColorChanged keeps its value.
     */
    fun resetChanged() {
        isColorChanged = false
        isWidthChanged = false
        isRichTextChanged = false
    }
}
