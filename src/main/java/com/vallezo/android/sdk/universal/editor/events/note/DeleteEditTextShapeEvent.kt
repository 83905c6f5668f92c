/*
 * Stores a list of Shape in shapes; two instances are equal only when they are the same object.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.note.common.shape.Shape

class DeleteEditTextShapeEvent(val shapes: List<Shape>)
