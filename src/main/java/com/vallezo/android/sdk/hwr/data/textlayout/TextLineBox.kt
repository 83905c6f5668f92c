/*
 * Groups text runs into one line with its angle, bounding region and text.
 */
package com.vallezo.android.sdk.hwr.data.textlayout

import android.graphics.RectF

class TextLineBox(val runs:List<TextRunBox>,
                  val lineDegrees:Float,
                  val region: RectF,
                  val text: String = ""
)
