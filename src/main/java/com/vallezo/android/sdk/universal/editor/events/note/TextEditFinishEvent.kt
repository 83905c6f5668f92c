/*
 * Holds a Shape; renderRect (null) and saveShape (true) stay mutable, and renderShapes defaults to
 * true.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import android.graphics.RectF
import com.vallezo.android.sdk.note.common.shape.Shape

data class TextEditFinishEvent(val shape: Shape, var renderRect: RectF?=null, val renderShapes: Boolean = true, var saveShape:Boolean = true)
