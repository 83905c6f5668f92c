package com.oplus.forecast

/**
 * The pen motion predictor of OPPO devices, beside TouchPointInfo: its native library is not here,
 * so it extrapolates the last two pushed samples in a straight line, maxPredictTime (ms) ahead.
 */
class MotionPredictor {
    private var refreshRate = 60f
    private var xdpi = 0f
    private var ydpi = 0f
    private var maxPredictTime = 0f
    private var previous: TouchPointInfo? = null
    private var last: TouchPointInfo? = null

    fun setRefreshRate(rate: Float) {
        refreshRate = rate
    }

    fun setDpi(xdpi: Float, ydpi: Float) {
        this.xdpi = xdpi
        this.ydpi = ydpi
    }

    fun setMaxPredictTime(time: Float) {
        maxPredictTime = time
    }

    fun pushTouchPoint(point: TouchPointInfo) {
        previous = last
        last = point
    }

    fun predictTouchPoint(): TouchPointInfo? {
        val a = previous ?: return null
        val b = last ?: return null
        val dt = (b.timestamp - a.timestamp).toFloat()
        if (dt <= 0f) return null
        val t = maxPredictTime / dt
        return TouchPointInfo(b.x + (b.x - a.x) * t, b.y + (b.y - a.y) * t, b.pressure, b.axisTilt,
            b.timestamp + maxPredictTime.toLong())
    }

    fun reset() {
        previous = null
        last = null
    }

    fun destroy() {
        reset()
    }
}
