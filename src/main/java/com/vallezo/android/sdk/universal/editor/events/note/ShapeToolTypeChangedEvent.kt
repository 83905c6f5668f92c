/*
 * Carries a shape type as an integer, with no range check.
 */
package com.vallezo.android.sdk.universal.editor.events.note

data class ShapeToolTypeChangedEvent(val shapeType: Int)
