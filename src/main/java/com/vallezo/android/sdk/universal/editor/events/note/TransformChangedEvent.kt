/*
 * Carries the shapes being transformed and their selection rectangle. The transforming flag
 * defaults to true, so a sender must pass false explicitly.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.note.common.data.selection.SelectionRect
import com.vallezo.android.sdk.note.common.shape.Shape

class TransformChangedEvent(
    val transformShapes: List<Shape>,
    val selectionRect: SelectionRect,
    val transforming: Boolean = true
)
