/*
 * Data class grouping removed shapes, a set of Int shape types and a singleTap flag; all three
 * decide equality.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.note.common.shape.Shape

data class EndEraseEvent(val removedShapes: List<Shape>, val hitTestShapeTypes: Set<Int>, val singleTap: Boolean)
