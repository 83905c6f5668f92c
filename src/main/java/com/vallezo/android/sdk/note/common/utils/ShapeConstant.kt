/*
 * Holds the side counts of regular polygon shapes, which are var and can be reassigned.
 */
package com.vallezo.android.sdk.note.common.utils

object ShapeConstant {
    var SHAPE_REGULAR_POLYGON_SIZE_NUM = 5
    var SHAPE_REGULAR_HEXAGON_SIZE_NUM = 6
}
