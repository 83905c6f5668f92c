/*
 * A rhombus: a parallelogram whose type string reads Rhombus.
 */
package com.vallezo.android.sdk.genericshape

/**
 * 菱形
 */
class Rhombus : Parallelogram() {
    override var type: String = "Rhombus"
}
