/*
 * Plain holder for one handwriting line's region, matrix, character size and shapes.
 */
package com.vallezo.android.sdk.universal.editor.action.hwr

import android.graphics.Matrix
import android.graphics.RectF

class HWRInputLine(
        val region: RectF,
        val mtx: Matrix,
        val characterSize: Float,
        val shapes: List<HWRInputShape>
)
