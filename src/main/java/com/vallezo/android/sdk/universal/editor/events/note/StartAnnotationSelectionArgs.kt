/*
 * Data class holding the box, touch point and annotation shape that begin an annotation selection.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.shape.Shape

/**
 * isHitNote defaults to false and can be reassigned, and since it is a data class property,
 * reassigning it changes equals and hashCode.
 */
data class StartAnnotationSelectionArgs(val virtualBoxInfo: BoxInfo, val touchPoint: TouchPoint, val annotation: Shape, var isHitNote: Boolean = false)
