/*
 * Groups recognized lines into a block with its rotation angle, bounding region and text.
 */
package com.vallezo.android.sdk.hwr.data.textlayout

import android.graphics.RectF

class TextBlockBox(val lines: List<TextLineBox>,
                   val blockDegrees:Float,
                   val region:RectF,
                   val text: String = ""
)
