/*
 * Keeps a list of Shape in a val; equality stays reference-based.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.note.common.shape.Shape

class CopyEditTextShapeEvent(val shapes: List<Shape>)
