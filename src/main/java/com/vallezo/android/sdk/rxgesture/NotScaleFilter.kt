/*
 * Stateless singleton predicate for RxJava filter stages. It reads only the context's isScale
 * flag, so one instance can be shared by any pipeline.
 */
package com.vallezo.android.sdk.rxgesture

import io.reactivex.rxjava3.functions.Predicate

/**
 * Passes only contexts that are not scaling
 */
object NotScaleFilter : Predicate<RxGestureContext> {
    private fun isNotScaling(gestureContext: RxGestureContext): Boolean {
        return !gestureContext.isScale
    }

    @Throws(Exception::class)
    override fun test(gestureContext: RxGestureContext): Boolean {
        return isNotScaling(gestureContext)
    }
}
