/*
 * Carries a thumbnail bitmap with its scaled and unscaled bounding rects and the scale used.
 * viewBitmapScale is declared in the body, so equals, hashCode and copy ignore it.
 */
package com.vallezo.android.sdk.universal.editor.action.render

import android.graphics.Bitmap
import android.graphics.RectF

data class RenderBoundingRectResult(var bitmap: Bitmap? = null,
                                    var scaleBoundingRect: RectF = RectF(),
                                    var originBoundingRectF: RectF = RectF(),
                                    var actualScale: Float = 1F) {
    var viewBitmapScale = 1F
}
