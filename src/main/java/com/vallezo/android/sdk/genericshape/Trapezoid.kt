package com.vallezo.android.sdk.genericshape

/**
 * 梯形: four vertices with the side midpoints as extra handles, edited like a parallelogram.
 */
open class Trapezoid : Parallelogram() {
    override var type: String = "Trapezoid"
}
