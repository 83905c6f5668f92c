/*
 * Holds the current touch data for low-latency drawing and replays all of it into either a Bezier
 * path builder or a Bezier point builder. Each compose call also updates a move counter through
 * dispatchTouchData. The counter is zeroed on down, incremented on move and set to the threshold
 * on up. reset zeroes the counter and clears both builders, including their predictions.
 */
package com.vallezo.android.sdk.note.common.data.render

import android.graphics.Paint
import android.graphics.Path
import android.view.MotionEvent
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.note.extension.updateShapeDrawPaintStyle

/**
 * 管理低延迟渲染的触摸数据，以及由其生成的贝塞尔路径和点。
 */
class LowLatencyRenderData {

    /**
     * The caller sets this list. Every compose call replays the whole list, so the counter and
     * builders advance once per call.
     */
    var touchDataList: List<TouchData>? = null

    private var pathBezierArgs: PathBezierArgs = PathBezierArgs()

    private var pointBezierArg = PointBezierArg()

    var paint: Paint = Paint().apply {
        updateShapeDrawPaintStyle()
        strokeWidth = 30F
    }

    /**
     * Starts as the same Paint instance as paint, so changes to either affect both until one is
     * reassigned.
     */
    var predictPaint: Paint = paint

    var pointCount = 0

    var pointCountThreshold: Int = DEFAULT_POINT_COUNT_THRESHOLD

    /**
     * Actions other than down, move and up leave the counter unchanged, but they are still passed
     * on to the builders.
     */
    private fun dispatchTouchData(touchData: TouchData) {
        when (touchData.action) {
            MotionEvent.ACTION_DOWN -> {
                onTouchDown(touchData)
            }
            MotionEvent.ACTION_MOVE -> {
                onTouchMove(touchData)
            }
            MotionEvent.ACTION_UP -> {
                onTouchUp(touchData)
            }
        }
    }

    private fun onTouchUp(touchData: TouchData) {
        // Forces the threshold check to pass once a stroke ends. With threshold 100, five moves
        // leave the count at 5, and up raises it to 100.
        pointCount = pointCountThreshold
    }

    private fun onTouchDown(touchData: TouchData) {
        pointCount = 0
    }

    fun composePath() {
        touchDataList?.let {
            if (it.isNullOrEmpty()) {
                return
            }
            it.forEach { touchData ->
                dispatchTouchData(touchData)
                pathBezierArgs.onTouchData(touchData)
            }
        }
    }

    fun composePoints(map: (List<TouchPoint>) -> List<TouchPoint>) {
        touchDataList?.let {
            // The mapping is set before the replay, so every touch data item in this call is
            // mapped the same way.
            pointBezierArg.pointMap = map
            it.forEach { touchData ->
                dispatchTouchData(touchData)
                pointBezierArg.onTouchData(touchData)
            }
        }
    }

    private fun onTouchMove(touchData: TouchData) {
        pointCount++
    }

    fun getPath(): Path = pathBezierArgs.path

    fun getPredictPath(): Path = pathBezierArgs.predictPath

    fun getPredictPointList() = pointBezierArg.predictPointList

    fun getRealPointList() = pointBezierArg.realPointList

    /**
     * 点数是否已达到阈值。
     */
    fun isPointCountOverThreshold(): Boolean {
        // Only moves are counted, so a stroke still in progress reaches the default threshold
        // after 100 moves.
        return pointCount >= pointCountThreshold
    }

    fun reset() {
        pointCount = 0
        pointBezierArg.reset()
        pathBezierArgs.reset()
        resetPredict()
    }

    fun resetPredict() {
        pathBezierArgs.resetPredict()
        pointBezierArg.resetPredict()
    }

    companion object {
        const val DEFAULT_POINT_COUNT_THRESHOLD = 100
    }
}
