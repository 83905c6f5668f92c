/*
 * Holds the target bitmap, page geometry, scale and display flags for rendering a note thumbnail,
 * with a helper that picks the clip area.
 */
package com.vallezo.android.sdk.note.common.data.render

import android.graphics.Bitmap
import android.graphics.RectF
import com.vallezo.android.sdk.base.extension.boundingRectF
import com.vallezo.android.sdk.geometry.data.BoxInfo

class NoteThumbnailRenderArgs(
  var displayRectF: RectF = RectF(),
  var virtualPageBoxInfo: BoxInfo,
  var pageId: String = "",
  var scale: Float = 1f,
  var bitmap: Bitmap,
  var clipRectF: RectF = RectF()
) {

  var showExcerptIndicator = true
  var showTape = true
  var layerId: Int = -1
  var renderPageMarin = true
  var renderReferenceShape = true
  var renderedShapeIds: MutableSet<String>? = null

  fun getClipRectFOrBitmapBoundingRectF(): RectF {
    // An empty clipRectF, including the default RectF(), means the full bitmap bounds are used
    // instead.
    if (clipRectF.isEmpty) {
      return bitmap.boundingRectF()
    }
    return clipRectF
  }
}
