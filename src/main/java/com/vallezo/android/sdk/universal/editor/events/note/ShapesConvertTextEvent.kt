/*
 * Carries a shape list and a content string, and chooses which of the two supplies the text.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.isQuoteShape

data class ShapesConvertTextEvent(var shapeList: List<Shape>, val content: String) {
    fun getQuoteTextOrAIContent(): String {
        // The quote text wins only when the list holds exactly one quote shape with non-blank
        // text; an empty list, several shapes or a blank quote all fall back to content.
        if (shapeList.size == 1) {
            val shape = shapeList.first()
            val quoteText = shape.text
            if (shape.isQuoteShape() && isNotBlank(quoteText)) {
                return quoteText
            }
        }
        return content
    }
}
