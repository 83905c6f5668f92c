/*
 * Holds a rectangle and a path, each starting empty and replaceable.
 */
package com.vallezo.android.sdk.note.common.shape.`object`

import android.graphics.Path
import android.graphics.RectF

class ShapeOutline {
    var rect = RectF()
    var path = Path()
}
