/*
 * Defines publishing gesture results and observing them, either as a continuous stream or as a
 * single result.
 */
package com.vallezo.android.sdk.hwr.service.handler

import com.vallezo.android.sdk.hwr.data.bean.HWROutput
import io.reactivex.rxjava3.core.Observable

interface IHWRGestureHandler {
    fun getGesturePublishObservable(): Observable<HWROutput>
    fun getSingleGestureObservable(): Observable<HWROutput>
    fun publishGesture(output: HWROutput)
}
