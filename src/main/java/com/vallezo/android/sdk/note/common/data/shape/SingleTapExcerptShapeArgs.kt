/*
 * Holds the inputs of a single-tap hit test. The hit radius defaults to the pen hit-test padding
 * dimension read from resources.
 */
package com.vallezo.android.sdk.note.common.data.shape

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.R

class SingleTapExcerptShapeArgs(
    var pageUniqueId: String,
    var virtualPageBoxInfo: BoxInfo,
    var pointInDocument: TouchPoint,
    var hitTestRadius: Float = ResManager.getDimension(R.dimen.hit_test_by_pen_padding)
)
