/*
 * Plain class carrying a list of shapes and a TouchPoint; autoSelect is false when a caller omits
 * it.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.note.common.shape.Shape

class InsertShapesEvent(val shapes: List<Shape>, val startPoint: TouchPoint, val autoSelect: Boolean = false)
