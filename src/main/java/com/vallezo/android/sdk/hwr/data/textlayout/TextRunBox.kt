/*
 * Groups characters into a run with its text and region, plus an optional font name and size.
 */
package com.vallezo.android.sdk.hwr.data.textlayout

import android.graphics.RectF

class TextRunBox(val chars:List<TextCharBox>,
                 val text:String,
                 val region: RectF,
                 val font:String = "",
                 val textSize: Float = 0f)
