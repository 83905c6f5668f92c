/*
 * Wraps one list of Shape objects, and that reference cannot be reassigned afterwards.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.note.common.shape.Shape

class HideSelectionButtonEvent(
    val shapes: List<Shape>
)
