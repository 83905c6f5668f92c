/*
 * Groups a path, a virtual page box and a touch point for an image hit test.
 */
package com.vallezo.android.sdk.reader.data

import android.graphics.PointF
import com.vallezo.android.sdk.geometry.data.BoxInfo

class HitTestImageArgs(
    var path: String,
    val virtualPageInfo: BoxInfo,
    val touchPoint: PointF
)
