/*
 * Carries a Shape list; as a plain class it has no generated equals, hashCode or toString.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.note.common.shape.Shape

class CreateEditTextShapeLinkEvent(val shapes: List<Shape>)
