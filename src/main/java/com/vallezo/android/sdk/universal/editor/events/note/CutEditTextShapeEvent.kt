/*
 * Holds a Shape list in shapes; a plain class without generated equality members.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.note.common.shape.Shape

class CutEditTextShapeEvent(val shapes: List<Shape>)
