package com.vallezo.android.sdk.prediction

import android.view.MotionEvent

/**
 * Predicts where one pointer (pointerId, of the given tool type) will be: it follows the pointer's
 * samples and carries its latest velocity on for the time asked, from the last sample.
 */
class SinglePointerPredictor(private val pointerId: Int, private val toolType: Int) {

    private var lastX = 0f
    private var lastY = 0f
    private var lastPressure = 0f
    private var lastTime = 0L
    private var downTime = 0L
    private var velocityX = 0f
    private var velocityY = 0f
    private var samples = 0

    fun onTouchEvent(event: MotionEvent) {
        val index = event.findPointerIndex(pointerId)
        if (index < 0) {
            return
        }
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            samples = 0
            downTime = event.downTime
        }
        // Batched samples first, oldest to newest, then the event's own.
        for (h in 0 until event.historySize) {
            addSample(event.getHistoricalX(index, h), event.getHistoricalY(index, h),
                event.getHistoricalPressure(index, h), event.getHistoricalEventTime(h))
        }
        addSample(event.getX(index), event.getY(index), event.getPressure(index), event.eventTime)
    }

    private fun addSample(x: Float, y: Float, pressure: Float, time: Long) {
        if (samples > 0 && time > lastTime) {
            velocityX = (x - lastX) / (time - lastTime)
            velocityY = (y - lastY) / (time - lastTime)
        }
        lastX = x
        lastY = y
        lastPressure = pressure
        lastTime = time
        samples++
    }

    /**
     * The pointer predictionTargetMs after its last sample, as a move event; null until two
     * samples are known.
     */
    fun predict(predictionTargetMs: Int): MotionEvent? {
        if (samples < 2) {
            return null
        }
        val properties = MotionEvent.PointerProperties().also {
            it.id = pointerId
            it.toolType = toolType
        }
        val coords = MotionEvent.PointerCoords().also {
            it.x = lastX + velocityX * predictionTargetMs
            it.y = lastY + velocityY * predictionTargetMs
            it.pressure = lastPressure
        }
        return MotionEvent.obtain(downTime, lastTime + predictionTargetMs, MotionEvent.ACTION_MOVE, 1,
            arrayOf(properties), arrayOf(coords), 0, 0, 1f, 1f, 0, 0, 0, 0)
    }
}
