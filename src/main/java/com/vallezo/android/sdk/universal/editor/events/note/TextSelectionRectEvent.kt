/*
 * Carries a shape whose text selection rectangle changed, and reads that shape's text style on
 * demand.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeTextStyle

class TextSelectionRectEvent(val shape: Shape) {

    /**
     * Returns the shape's current text style at call time, which may be null.
     */
    fun getTextStyle(): ShapeTextStyle? {
        return shape.textStyle
    }
}
