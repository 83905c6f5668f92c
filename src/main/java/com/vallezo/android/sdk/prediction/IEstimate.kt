/*
 * Contract for stroke predictors: set up on a view, turn each motion event into estimated points,
 * then tear down.
 */
package com.vallezo.android.sdk.prediction

import android.view.MotionEvent
import android.view.View

import com.vallezo.android.sdk.base.data.TouchPoint

interface IEstimate {

    fun init(optView: View): Boolean

    fun estimate(event: MotionEvent): ArrayList<TouchPoint>?

    fun destory()

    fun release()
}
