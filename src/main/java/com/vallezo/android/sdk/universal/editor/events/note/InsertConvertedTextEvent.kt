/*
 * Data class pairing a list of Shape objects with a content string, compared by both values.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.note.common.shape.Shape

data class InsertConvertedTextEvent(val shapeList : List<Shape>, val content : String)
