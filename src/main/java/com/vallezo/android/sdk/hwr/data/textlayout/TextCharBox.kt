/*
 * Holds one recognized character with its text, region, transform matrix and source shapes, plus a
 * color that defaults to black.
 */
package com.vallezo.android.sdk.hwr.data.textlayout

import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF

class TextCharBox(val text:String,
                  val region: RectF = RectF(),
                  var sourceShapes: List<Any> = emptyList(),
                  val matrix: Matrix = Matrix(),
                  var textColor: Int = Color.BLACK)
