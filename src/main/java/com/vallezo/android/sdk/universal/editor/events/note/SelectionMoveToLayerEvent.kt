/*
 * Keeps the given Shape list reference, not a copy, so later changes to that list show through.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.note.common.shape.Shape

class SelectionMoveToLayerEvent(val shapes: List<Shape>)
