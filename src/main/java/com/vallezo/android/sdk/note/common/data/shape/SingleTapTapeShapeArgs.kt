/*
 * Bundles a page id, a touch point named pointInDocument and a hit-test radius that defaults to a
 * dimension resource.
 */
package com.vallezo.android.sdk.note.common.data.shape

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.note.R

class SingleTapTapeShapeArgs(var pageUniqueId: String, var pointInDocument: TouchPoint, var hitTestRadius: Float = ResManager.getDimension(R.dimen.hit_test_by_pen_padding))
