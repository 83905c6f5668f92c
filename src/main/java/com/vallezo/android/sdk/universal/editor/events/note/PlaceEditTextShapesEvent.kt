/*
 * Keeps the given Shape list reference, not a copy, along with a required toTop flag.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.note.common.shape.Shape

class PlaceEditTextShapesEvent(val shapes: List<Shape>, val toTop: Boolean)
