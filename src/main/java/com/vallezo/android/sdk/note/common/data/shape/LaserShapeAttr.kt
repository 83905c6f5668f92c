/*
 * Holds the laser pen settings: line or dot, colour, stroke, radius, shadow, and duration in
 * milliseconds. It also maps a slider progress value to one of three durations and back.
 */
package com.vallezo.android.sdk.note.common.data.shape

import android.graphics.Color

class LaserShapeAttr {

    companion object {

        const val MIN_VALUE = 5
        const val MAX_VALUE = 20

        const val MIN_DURATION_SECOND = 2L
        const val MID_DURATION_SECOND = 5L
        const val MAX_DURATION_SECOND = 15L

        const val LASER_SHAPE_LINE_NAME = " line_laser_pen"
        const val LASER_SHAPE_DOT_NAME = " point_laser_pen"

        const val MIN_PROGRESS = 0f
        const val MID_PROGRESS = 50f
        const val MAX_PROGRESS = 100f

        /**
         * Progress at or below 0 gives 2 s, progress strictly between 0 and 100 gives 5 s, and 100
         * or more gives 15 s. For example, 30 gives 5.
         */
        fun getSecondByProgress(progress: Float): Long = if (progress <= MIN_PROGRESS) {
            MIN_DURATION_SECOND
        } else if (progress > MIN_PROGRESS && progress < MAX_PROGRESS) {
            MID_DURATION_SECOND
        } else {
            MAX_DURATION_SECOND
        }

        /**
         * Takes milliseconds and uses integer division. So 2999 becomes 2 s and progress 0, 5000
         * becomes 50, and 15000 becomes 100.
         */
        fun getProgressByDuration(duration: Long): Float = when {
            duration / 1000 <= MIN_DURATION_SECOND -> MIN_PROGRESS
            duration / 1000 < MAX_DURATION_SECOND -> MID_PROGRESS
            else -> MAX_PROGRESS
        }
    }

    var type = LaserShapeType.LINE
    var color = Color.RED
    var strokeWidth = 2f
    var radius = 15f
    var shadowRadius = 10f
    var duration = 2000L


    fun getLaserShapeName(): String {
        return when (type) {
            LaserShapeType.LINE -> LASER_SHAPE_LINE_NAME
            LaserShapeType.DOT -> LASER_SHAPE_DOT_NAME
        }
    }

    fun isDotType(): Boolean {
        return LaserShapeType.DOT == type
    }
}
