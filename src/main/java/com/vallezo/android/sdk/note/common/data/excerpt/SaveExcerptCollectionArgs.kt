/*
 * Mutable holder of a saved excerpt collection's source: ids, quote with anchor rectangle, image
 * path, touch point and region.
 */
package com.vallezo.android.sdk.note.common.data.excerpt

import android.graphics.RectF

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.BoxInfo

class SaveExcerptCollectionArgs {
    var sourceType = 0
    var sourceDocId = ""
    var sourceShapeId = ""

    var sourceExcerptQuote = ""
    var sourceExcerptQuoteIndicatorAnchorRect = RectF()

    var sourceImgPath = ""
    var downPoint = TouchPoint()
    var sourceRectF = RectF()

    /**
     * Nullable here, so it may stay unset, unlike the lateinit box info elsewhere.
     */
    var virtualPageBoxInfo: BoxInfo? = null
}
