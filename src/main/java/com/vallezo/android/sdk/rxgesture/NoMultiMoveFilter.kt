/*
 * RxJava predicate that keeps a gesture context only while its hasMultipleMoved() check is false.
 * It serves as one stage in the multi-finger click pipeline.
 */
package com.vallezo.android.sdk.rxgesture

import io.reactivex.rxjava3.functions.Predicate

object NoMultiMoveFilter : Predicate<RxGestureContext> {
    private fun isNotMultipleMoved(gestureContext: RxGestureContext): Boolean {
        return !gestureContext.hasMultipleMoved()
    }

    @Throws(Exception::class)
    override fun test(gestureContext: RxGestureContext): Boolean {
        return isNotMultipleMoved(gestureContext)
    }
}
