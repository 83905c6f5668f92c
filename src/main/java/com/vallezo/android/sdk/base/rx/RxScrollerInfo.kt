package com.vallezo.android.sdk.base.rx

/**
 * One frame of a fling: position, remaining velocity, and whether the fling has ended.
 */
data class RxScrollerInfo(
    var newX: Float = 0f,
    var newY: Float = 0f,
    var newVelocityX: Float = 0f,
    var newVelocityY: Float = 0f,
    var isFinished: Boolean = false
)
