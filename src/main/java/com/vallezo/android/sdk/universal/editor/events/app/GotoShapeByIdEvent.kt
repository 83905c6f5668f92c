/*
 * Carries a shape id and a highlight flag that is false by default.
 */
package com.vallezo.android.sdk.universal.editor.events.app

data class GotoShapeByIdEvent(val shapeId: String, val highlight: Boolean = false)
