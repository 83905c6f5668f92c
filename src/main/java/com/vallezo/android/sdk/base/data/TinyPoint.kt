/*
 * A mutable sample with float coordinates, Short pressure and size, and an Int time.
 */
package com.vallezo.android.sdk.base.data

data class TinyPoint (
        var x: Float = 0f,
        var y: Float = 0f,
        var pressure: Short = 0,
        var size: Short = 0,
        var time: Int = 0
)
