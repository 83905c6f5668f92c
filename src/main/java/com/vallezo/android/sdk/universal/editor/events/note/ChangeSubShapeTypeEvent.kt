/*
 * Carries one Int sub-shape type code, stored as given without checks.
 */
package com.vallezo.android.sdk.universal.editor.events.note

data class ChangeSubShapeTypeEvent(val shapeType: Int)
