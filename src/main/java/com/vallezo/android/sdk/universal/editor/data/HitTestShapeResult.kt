/*
 * Pairs a touch point with the shape and virtual page box under it; both may be null.
 */
package com.vallezo.android.sdk.universal.editor.data

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.shape.Shape

data class HitTestShapeResult(
    val touchPoint: TouchPoint,
    var hitTestShape: Shape?,
    val hitTestVirtualPage: BoxInfo?,
)
