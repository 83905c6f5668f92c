/*
 * Forwards every call to the wrapped estimate; the Boolean returned by the estimate's init is
 * dropped.
 */
package com.vallezo.android.sdk.prediction

import android.view.MotionEvent
import android.view.View
import com.vallezo.android.sdk.base.data.TouchPoint

class EstimateHolder(private var estimate: IEstimate) {

    fun init(optView: View) { estimate.init(optView) }

    fun release() { estimate.release() }

    fun destory() { estimate.destory() }

    fun estimate(event: MotionEvent): ArrayList<TouchPoint>? { return estimate.estimate(event) }
}
