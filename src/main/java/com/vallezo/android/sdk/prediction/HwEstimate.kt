/*
 * Feeds stylus motion events to the Huawei stroke-estimate engine and turns its estimated events
 * into TouchPoints. init stores the view, sets the engine's frame timing from the activity's
 * display and binds the queue. estimate buffers the down point and gathers samples on each move.
 * It then fills the engine queue and reads back estimated points, while an up or release clears
 * all buffers. Historical samples are scaled by the view's scaleX around its pivot before
 * estimation, and estimated points are mapped back for the tail point.
 */
package com.vallezo.android.sdk.prediction

import android.app.Activity
import android.graphics.PointF
import android.util.Log
import android.view.MotionEvent
import android.view.View
import com.huawei.stylus.penengine.estimate.HwMotionEventInfo
import com.huawei.stylus.penengine.estimate.HwMotionEventQueue
import com.huawei.stylus.penengine.estimate.HwStrokeEstimate
import com.huawei.stylus.penengine.estimate.IHwRecycleQueue
import com.vallezo.android.sdk.base.data.TouchPoint
import java.math.BigDecimal

class HwEstimate : IEstimate {
    private lateinit var eventQueue: IHwRecycleQueue
    private lateinit var optView: View
    /**
     * When true, an extra point is added after the last estimated point, pushed 0.6 of the offset
     * from the current event position beyond it.
     */
    private var addTailPoint = false
    private var motionEventQueue: HwMotionEventQueue = HwMotionEventQueue()
    private var eventBatch = ArrayList<HwMotionEventInfo>()
    /**
     * Raw points from ACTION_DOWN and from moves without history; the list keeps growing across
     * such moves until release clears it.
     */
    private var pendingEvents:MutableList<HwMotionEventInfo> = mutableListOf()

    override fun init(optView: View): Boolean {
        this.optView = optView
        optView.context.let {
            if (it is Activity) {
                updateFrameRate(it)
            }
        }
        // eventQueue must be assigned before release, since release clears it and touching an
        // unassigned lateinit property would throw.
        eventQueue = motionEventQueue.queue
        release()
        return true
    }

    override fun release() {
        eventBatch.clear()
        eventQueue.clear()
        pendingEvents.clear()
    }

    override fun destory() {
        release()
    }

    override fun estimate(event: MotionEvent): ArrayList<TouchPoint>? {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                pendingEvents.add(toEventInfo(event))
            }
            MotionEvent.ACTION_MOVE -> {
                val pendingPoints = collectEvents(event)
                if (pendingPoints.isEmpty()) {
                    return null
                }

                // eventBatch first carries the input into the queue, then is cleared and reused as
                // the output list that getEstimateEvent fills; a return of 0 is treated as
                // success.
                eventBatch.clear()
                eventBatch.addAll(pendingPoints)
                eventQueue.fill(eventBatch)
                eventBatch.clear()
                if (HwStrokeEstimate.getEstimateEvent(eventQueue, eventBatch) == 0) {
                    if (eventBatch.size > 0) {
                        return ArrayList<TouchPoint>().apply {
                            for (index in eventBatch.indices) {
                                val item = eventBatch[index]
                                val p1 = item.x
                                val p2 = item.y
                                val newPf = PointF(p1, p2)
                                optView.let {
                                    // The estimate is mapped back by 1/scaleX around the view
                                    // pivot, undoing the scaling in toHistoricalInfo; with scaleX
                                    // 2 and pivot x 0, x 220 becomes 110. Only the tail point uses
                                    // this mapped position.
                                    newPf.set(p1, p2)
                                    scalePointAround(
                                        newPf, PointF(it.pivotX, it.pivotY), 1f / it.scaleX,
                                    )
                                }
                                // The emitted point keeps the unmapped estimate coordinates and
                                // takes pressure from the current event.
                                val touchPoint = TouchPoint(item.x, item.y, event.pressure, 1f, item.eventTime)
                                add(touchPoint)
                                if (addTailPoint && index == eventBatch.size - 1) {
                                    // With mapped x 110 and event.x 100, the tail x is 110 + 10 *
                                    // 0.6 = 116.
                                    val tailTouchPoint = TouchPoint(
                                        newPf.x + (newPf.x - event.x) * 0.6f,
                                        newPf.y + (newPf.y - event.y) * 0.6f,
                                        item.press, 1f, item.eventTime
                                    )
                                    add(tailTouchPoint)
                                }
                            }
                        }
                    }
                }
                // Reached when the estimate call fails or yields no points.
                return null
            }
            MotionEvent.ACTION_UP -> {
                release()
            }
        }
        // DOWN, UP and any other action return an empty list rather than null.
        return ArrayList()
    }

    private fun collectEvents(event: MotionEvent): List<HwMotionEventInfo> {
        val historySize  = event.historySize
        // Without history samples the point is appended to pendingEvents, and that shared list is
        // returned with the down point and every earlier history-less move.
        if (historySize <= 0) {
            // no history points: add the current point to the pending ones
            pendingEvents.add(toEventInfo(event))
            return pendingEvents
        }
        // With history, a fresh list of only the historical samples is returned and pendingEvents
        // is left untouched; the event's current sample is not included.
        return ArrayList<HwMotionEventInfo>().apply {
            for (index in 0 until historySize) {
                add(toHistoricalInfo(event, index))
            }
        }
    }

    private fun toEventInfo(event: MotionEvent): HwMotionEventInfo {
        // Coordinates are used as reported, without the view-scale mapping applied to historical
        // samples.
        return HwMotionEventInfo (
            event.x, event.y, event.pressure, event.getAxisValue(MotionEvent.AXIS_TILT), event.eventTime
        )
    }

    private fun toHistoricalInfo(event: MotionEvent, index: Int): HwMotionEventInfo {
        val p1 = event.getHistoricalX(index)
        val p2 = event.getHistoricalY(index)
        val timestamp = event.getHistoricalEventTime(index)
        val pressure = event.getHistoricalPressure(index)
        val tilt = event.getHistoricalAxisValue(MotionEvent.AXIS_TILT, index)
        val newPf = PointF()
        optView.let {
            newPf.set(p1, p2)
            // Historical positions are scaled by scaleX around the view pivot before being handed
            // to the estimator.
            this.scalePointAround(
                newPf, PointF(it.pivotX, it.pivotY), it.scaleX,
            )
        }
        return HwMotionEventInfo(newPf.x, newPf.y, pressure, tilt, timestamp)
    }

    private fun scalePointAround(curP: PointF, scaleP: PointF, scale: Float): PointF {
        // Moves curP so its offset from scaleP is multiplied by scale, mutating and returning
        // curP; with curP x 300, pivot x 100 and scale 2, x becomes 500.
        val f = scale
        val dx: Float = curP.x - scaleP.x
        val dy: Float = curP.y - scaleP.y
        val newX = f * dx + scaleP.x
        val newY = f * dy + scaleP.y
        curP.set(newX, newY)
        return curP
    }

    private fun updateFrameRate(reference: Activity) {
        val frameRate = reference.windowManager.defaultDisplay.refreshRate.toDouble()
        // Converts the refresh rate to a frame period in milliseconds, rounded down, minus one: 60
        // Hz gives 16.67, floored to 16, then 15; 120 Hz gives 7. A zero rate yields 0.0.
        val estimateFrameRate =
            if (BigDecimal.ZERO.compareTo(BigDecimal.valueOf(frameRate)) != 0) {
                // frame period in ms, rounded down, minus 1ms
                val ms_per_frame = 1000/frameRate
                var minPeriod = Math.floor(ms_per_frame) - 1
                minPeriod
            }
            else 0.0

        // A 0.0 period, from a zero rate or from a rate such as 600 Hz whose period floors to 1,
        // is not passed on.
        if (estimateFrameRate!= 0.0) {
            // The value passed is the computed period, not the rate itself.
            HwStrokeEstimate.setRefreshRate(estimateFrameRate.toFloat())
            Log.d(HwEstimate::class.java.simpleName, "display frameRate:$frameRate,estimate minPeriod:$estimateFrameRate")
        }
    }
}
