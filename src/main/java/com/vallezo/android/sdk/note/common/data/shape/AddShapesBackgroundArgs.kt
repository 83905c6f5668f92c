/*
 * Holds mutable arguments for adding shapes to a page; shapes default to a new empty list and
 * isSingleTap to false.
 */
package com.vallezo.android.sdk.note.common.data.shape

import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.R
import com.vallezo.android.sdk.note.common.shape.Shape

class AddShapesBackgroundArgs(var pageUniqueId: String,
                              var virtualPageBoxInfo: BoxInfo,
                              var shapes: List<Shape> = arrayListOf(),
                              var isSingleTap: Boolean = false) {
    /**
     * Read once per instance, at construction, and can be overwritten afterwards.
     */
    var hitTestRadius = ResManager.getDimension(R.dimen.hit_test_by_pen_padding)
    var addToCmdStack = true
    var setZOrder = true
}
