/*
 * Carries a universal shape to edit, with the down and up touches that triggered the edit. Showing
 * a menu and editing immediately both default to off, and reference shapes default to an empty
 * list.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.universal.UniversalShape

data class UniversalShapeEditEvent(
        val universalShape: UniversalShape,
        val downTouchData: TouchData,
        val upTouchData: TouchData,
        val showMenu: Boolean = false,
        val referenceShapes: List<Shape> = listOf(),
        val editImmediately: Boolean = false
)
