/*
 * Holds the result of checkArrowFeature: the arrowhead flags, the main-segment tests and the
 * points found.
 */
package com.vallezo.android.sdk.hwr.utils

import com.vallezo.android.sdk.base.data.TouchPoint

class ArrowFeature {
    var hasStartArrow = false
    var hasEndArrow = false
    var isMainSegmentStraight = false
    var isMainSegmentEnoughLong = false
    var centerPoint: TouchPoint? = null
    var startArrowPoint: TouchPoint? = null
    var endArrowPoint: TouchPoint? = null

    fun hasDoubleArrow(): Boolean = hasStartArrow && hasEndArrow

    /**
     * True when exactly one end carries an arrowhead, and false for none or both.
     */
    fun hasSingleArrow(): Boolean = hasStartArrow != hasEndArrow
}
