/*
 * Turns touch points into pen events for handwriting recognition, moves events through an Android
 * Matrix, and measures how much of a target rectangle a gesture rectangle covers. A stroke of
 * touch points becomes one DOWN event, then a MOVE for each inner point, then one UP, each stamped
 * with the point's own time. The object also pairs shape ids with item ids, picks a point-count
 * limit for each content type, and turns recognizer exception types into localized hint strings.
 * It keeps no state, but the matrix helpers change the events they are given.
 */
package com.vallezo.android.sdk.hwr.utils

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.NetworkUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.hwr.R
import com.vallezo.android.sdk.hwr.data.bean.HWRException
import com.vallezo.android.sdk.hwr.data.bean.HWRPointerEvent
import com.vallezo.android.sdk.hwr.data.constant.HWRPointerEventType
import com.vallezo.android.sdk.hwr.data.constant.HWRPointerType

import kotlin.math.max

object HWRStrokeUtils {

    private val simpleClassName: String = this::class.java.simpleName

    const val HWR_MIN_SIZE = 50f
    const val HWR_MIN_SCALE = 3f
    const val MAX_HWR_RAW_SHAPE_POINT_COUNT = 3000
    const val MAX_HWR_GESTURE_POINT_COUNT = 1000
    const val MAX_HWR_DIAGRAM_POINT_COUNT = 3000
    const val PEN_UP_GESTURE_RECOGNIZE_FILTER_TIME_MS = 1000f
    /**
     * Smallest fraction of the target rectangle's area that must be covered before
     * isIntersectByAreaThreshold returns true; a value equal to it counts.
     */
    const val ERASE_GESTURE_SHAPE_POINT_FILTER_AREA = 0.5f
    const val HWR_ERASE_INTERSECT_STEP_POINT_COUNT = 25

    /**
     * Unlike hwrPointerEvent, this takes the timestamp from the caller instead of the point; the
     * pointer id defaults to -1, the same id hwrPointerEvent always sets.
     */
    fun pointerEvent(
        point: TouchPoint,
        eventType: HWRPointerEventType,
        timestamp: Long,
        pointerId: Int = -1
    ) =
        HWRPointerEvent(
            eventType, point.x, point.y, timestamp,
            point.pressure, HWRPointerType.PEN, pointerId
        )

    /**
     * 使用触摸点自身的时间戳生成笔迹事件
     */
    fun hwrPointerEvent(
        point: TouchPoint,
        eventType: HWRPointerEventType
    ) =
        HWRPointerEvent(
            eventType, point.x, point.y, point.timestamp,
            point.pressure, HWRPointerType.PEN, -1
        )

    /**
     * Moves a single point through the matrix in place; pressure, time and type are left as they
     * are.
     */
    fun HWRPointerEvent.applyMatrix(matrix: Matrix) {
        val dst = FloatArray(2)
        val src = floatArrayOf(x, y)
        matrix.mapPoints(dst, src)
        this.x = dst[0]
        this.y = dst[1]
    }

    /**
     * A null list gives null and a null matrix gives the list back unchanged; otherwise each event
     * is changed in place and the same list is returned.
     */
    fun List<HWRPointerEvent>?.applyMatrix(matrix: Matrix?): List<HWRPointerEvent>? {
        if (this == null) return null
        if (matrix == null) return this
        this.forEach {
            it.applyMatrix(matrix)
        }
        return this
    }

    /**
     * 按顺序将shapeId与itemId一一对应填入映射表，数组为空或长度不一致时不处理
     */
    fun fillItemIdMap(shapeIds: Array<String>, itemIds: Array<String>, itemIdMap: MutableMap<String, String>) {
        if (itemIds.isEmpty()) {
            return
        }
        if (shapeIds.isEmpty()) {
            return
        }
        if (itemIds.size != shapeIds.size) {
            return
        }
        // The map is cleared only after every check passes, so bad input leaves the old pairs in
        // place; if a shape id repeats, the later index wins.
        itemIdMap.clear()
        for (index in shapeIds.indices) {
            itemIdMap[shapeIds[index]] = itemIds[index]
        }
    }

    /**
     * Any type not matched below keeps the unknown_error text; for an init failure the hint
     * depends on whether Wi-Fi is connected.
     */
    fun handleHWRException(context: Context, exceptionType: HWRException.ExceptionType): String {
        var exceptionHint = ResManager.getString(R.string.unknown_error)
        when (exceptionType) {
            HWRException.ExceptionType.RECOGNIZER_INIT_FAIL -> {
                exceptionHint = if (NetworkUtils.isWifiConnected(context)) {
                    ResManager.getString(R.string.recong_init_failed)
                } else {
                    ResManager.getString(R.string.open_wifi_recognize)
                }
            }
            HWRException.ExceptionType.CONVERT_FAIL -> {
                exceptionHint = ResManager.getString(R.string.convert_fail)
            }
            HWRException.ExceptionType.INPUT_DATA_FALSE -> {
                exceptionHint = ResManager.getString(R.string.data_error)
            }
            else -> {
            }
        }
        // The !! throws NullPointerException if the chosen string resolved to null.
        return exceptionHint!!
    }

    /**
     * 输入笔迹内容预处理，点个数太少不处理
     */
    fun inputPointerEvents(pointList: TouchPointList): List<HWRPointerEvent>? {
        // At least three points are needed to give DOWN, one or more MOVE, and UP.
        if (pointList.size < 3) {
            return null
        }

        val pointListSize = pointList.size
        val pointerEvents = mutableListOf<HWRPointerEvent>().apply {
            add(hwrPointerEvent(pointList[0], HWRPointerEventType.DOWN))
            // For 5 points: index 0 is DOWN, 1 to 3 are MOVE, and 4 is UP.
            for (index in 1..pointListSize - 2) {
                add(
                    hwrPointerEvent(
                        pointList[index],
                        HWRPointerEventType.MOVE
                    )
                )
            }
            add(
                hwrPointerEvent(
                    pointList[pointListSize - 1],
                    HWRPointerEventType.UP
                )
            )
        }

        return pointerEvents
    }

    /**
     * Only "Diagram" gets 3000; "Gesture" and every other string get 1000.
     */
    fun getLimitPointCount(contentType: String): Int {
        return when (contentType) {
            "Diagram" -> {
                MAX_HWR_DIAGRAM_POINT_COUNT
            }
            "Gesture" -> {
                MAX_HWR_GESTURE_POINT_COUNT
            }
            else -> {
                MAX_HWR_GESTURE_POINT_COUNT
            }
        }
    }

    /**
     * 因为存在矩形大小极小的情况，导致相交面积为0，故参与计算的长宽最小值均为1。
     */
    fun clampToMinimumOne(widthOrHeight: Float): Float {
        return max(1.0f, widthOrHeight)
    }

    /**
     * @param gestureRect  相交矩形gestureRect
     * @param targetRect 相交矩形targetRect
     * @return 矩形相交面积占targetRect面积的比例
     */
    fun getRectIntersectArea(gestureRect: RectF, targetRect: RectF): Float {
        //被相交矩形
        val caughtRectF = RectF(targetRect)
        // intersect shrinks the copy to the overlap and returns false when there is none, so
        // targetRect itself stays unchanged.
        val intersectSuccess = caughtRectF.intersect(gestureRect)
        if (!intersectSuccess) {
            return 0f
        }
        // Target (0,0,10,10) against gesture (5,0,20,20) gives an overlap of 5x10, so 50/100 =
        // 0.5; a flat target 10x0 overlapped over 4x0 gives 4*1/(10*1) = 0.4 and not 0/0.
        return clampToMinimumOne(caughtRectF.width()) * clampToMinimumOne(caughtRectF.height()) / (clampToMinimumOne(
            targetRect.width()
        ) * clampToMinimumOne(targetRect.height())
                )
    }

    /**
     * 两个矩形相交，且相交面积大于某个比例
     *
     * 0.5规则，参考下面例子：
     * ClipA和ClipB相交，这里计算ClipB和相交部分（灰色区域）的面积占比。按照0.5为阈值需要做点事情则是当前的逻辑。
     *        --------------
     *        |            |
     *        |   ClipA    |
     *        |            |
     *        |     --------------
     *        |     |      |     |
     *        |     ---------     |
     *        |            |      |
     *        --------------      |
     *              |    ClipB    |
     *              --------------
     */
    fun isIntersectByAreaThreshold(gestureRect: RectF, targetRect: RectF): Boolean {
        //判断是否相交
        val intersectSuccess = RectF(targetRect).intersect(gestureRect)
        if (!intersectSuccess) {
            return false
        }
        //计算相交面积
        val intersectArea = getRectIntersectArea(gestureRect, targetRect)
        // A ratio of exactly 0.5, as in the example above, passes the check below.
        Debug.d(HWRStrokeUtils::class.java, "intersectArea = $intersectArea")
        //根据面积判断
        return intersectArea >= ERASE_GESTURE_SHAPE_POINT_FILTER_AREA
    }
}
