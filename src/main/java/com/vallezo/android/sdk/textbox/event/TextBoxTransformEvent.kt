/*
 * Mutable event that holds two touch points and a set of transform settings. Each setter assigns
 * one field and returns the same instance, so settings can be chained after construction. Any
 * field left unset keeps its default: transformType is null, the sizes are zero and angle is 0f.
 */
package com.vallezo.android.sdk.textbox.event

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.textbox.data.TransformType

class TextBoxTransformEvent(movePoint: TouchPoint, lastPoint: TouchPoint) {
    var movePoint: TouchPoint = movePoint
    var lastPoint: TouchPoint = lastPoint
    var transformType: TransformType? = null
    var textWidth: Int = 0
    var textHeight: Int = 0
    var minWidth: Int = 0
    var minHeight: Int = 0
    var angle: Float = 0f

    /**
     * Returning this allows chains such as setTransformType(t).setTextWidth(w).setTextHeight(h) on
     * one event.
     */
    fun setTransformType(transformType: TransformType?): TextBoxTransformEvent {
        this.transformType = transformType
        return this
    }

    fun setTextWidth(textWidth: Int): TextBoxTransformEvent {
        this.textWidth = textWidth
        return this
    }

    fun setTextHeight(textHeight: Int): TextBoxTransformEvent {
        this.textHeight = textHeight
        return this
    }

    fun setMinWidth(minWidth: Int): TextBoxTransformEvent {
        this.minWidth = minWidth
        return this
    }

    fun setMinHeight(minHeight: Int): TextBoxTransformEvent {
        this.minHeight = minHeight
        return this
    }

    fun setAngle(angle: Float): TextBoxTransformEvent {
        this.angle = angle
        return this
    }
}
