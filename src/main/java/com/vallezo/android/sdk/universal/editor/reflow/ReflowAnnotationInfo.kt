/*
 * Mutable record that ties a shape to its text anchor: page start and end positions plus start and
 * end position strings. writingMode and touchPointList start as UNKNOWN and empty and are filled
 * in when a reflow finds a selection.
 */
package com.vallezo.android.sdk.universal.editor.reflow

import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.replicator.note.data.annotation.WritingMode

data class ReflowAnnotationInfo(var pageStartPosition: ReaderPosition,
                                var pageEndPosition: ReaderPosition,
                                var startPosition: String,
                                var endPosition: String,
                                var shapeUid: String,
                                var shape: Shape,
                                var writingMode: WritingMode = WritingMode.UNKNOWN,
                                var touchPointList: TouchPointList = TouchPointList()
)
