/*
 * Mutable holder for one touch sample's position, pressure, tilt and timestamp, all defaulting to
 * zero.
 */
package com.oplus.forecast

open class TouchPointInfo(
    var x: Float = 0.0F,
    var y: Float = 0.0F,
    var pressure: Float = 0.0F,
    var axisTilt: Float = 0.0F,
    var timestamp: Long = 0,
)
