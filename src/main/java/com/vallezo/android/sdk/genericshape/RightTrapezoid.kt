/*
 * A right trapezoid: a trapezoid whose type string reads RightTrapezoid.
 */
package com.vallezo.android.sdk.genericshape

/**
 * 直角梯形
 */
class RightTrapezoid : Trapezoid() {
    override var type: String = "RightTrapezoid"
}
