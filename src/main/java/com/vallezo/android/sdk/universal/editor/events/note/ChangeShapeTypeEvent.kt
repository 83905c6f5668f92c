/*
 * Carries a single integer shape type code, compared by value.
 */
package com.vallezo.android.sdk.universal.editor.events.note

data class ChangeShapeTypeEvent(val shapeType: Int)
