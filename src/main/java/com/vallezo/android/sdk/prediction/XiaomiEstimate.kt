/*
 * Estimates the next pen position through the MIUI stroke estimate engine. init passes the display
 * refresh rate to MiuiStrokeEstimate, and it needs the view's context to be an Activity or the
 * cast throws. estimate buffers samples in infos starting from a down event. On a move that
 * carries history, it appends the historical samples and then the current one, asks the engine for
 * estimated events and empties the buffer. The last estimated event, paired with the current
 * event's pressure, is the only result; every other path returns null.
 */
package com.vallezo.android.sdk.prediction

import android.app.Activity
import android.view.MotionEvent
import android.view.View

import com.miui.penengine.estimate.MiuiMotionEventInfo
import com.miui.penengine.estimate.MiuiStrokeEstimate
import com.vallezo.android.sdk.base.data.TouchPoint

class XiaomiEstimate: IEstimate {

    /**
     * Samples waiting for the next engine call, oldest first: historical points come before the
     * event's own point.
     */
    private val infos = ArrayList<MiuiMotionEventInfo>()
    private val outInfos = ArrayList<MiuiMotionEventInfo>()

    override fun init(optView: View): Boolean {
        // 获取手机的显示屏刷新率
        val defaultDisplay = (optView.context as Activity).windowManager.defaultDisplay
        MiuiStrokeEstimate.setRefreshRate(defaultDisplay.refreshRate)
        return true
    }

    override fun estimate(event: MotionEvent): ArrayList<TouchPoint>? {
        val info = MiuiMotionEventInfo.createByMotionEvent(event)
        val actionMasked = event.actionMasked
        when (actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                infos.add(info)
                return null
            }
            MotionEvent.ACTION_MOVE -> {
                val historySize = event.historySize
                if (historySize > 0) {
                    var i = 0
                    while (i < historySize) {
                        val histInfo = MiuiMotionEventInfo.createByMotionEvent(event, i)
                        infos.add(histInfo)
                        i++
                    }
                    infos.add(info)
                    // Cleared before each call, so the result holds only this call's output.
                    outInfos.clear()

                    val statusCode = MiuiStrokeEstimate.getEstimateEvent(infos, outInfos)
                    // Emptied after every engine call, whatever the status, so the next batch
                    // carries only newer samples.
                    infos.clear()
                    // Status 0 counts as success; any other code, or an empty output, falls
                    // through to null.
                    if (statusCode == 0 && outInfos.size > 0) {
                        val miuiMotionEventInfo = outInfos.last()
                        val resultPoint = TouchPoint(miuiMotionEventInfo.x, miuiMotionEventInfo.y,
                            event.pressure)
                        return arrayListOf(resultPoint)
                    }
                }
            }
        }
        return null
    }

    override fun destory() {}

    override fun release() {}
}
