/*
 * Plain class carrying a ShapeTagBean and a TouchPoint; autoSelect stays false unless a caller
 * passes true explicitly.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeTagBean

class InsertTagEvent(val tagBean: ShapeTagBean, val startPoint: TouchPoint, val autoSelect: Boolean = false)
