/*
 * Holds default and range values for pen settings and picks among them by an Int pen type. The
 * nib, pressure and smoothing getters ignore penType and return one shared pair of bounds. The
 * stroke-width getters switch on penType and use the normal fields for any type they do not list.
 * Every field is a public var, so changing one changes what later getter calls return, and the
 * class is Serializable.
 */
package com.vallezo.android.sdk.note.common.pen.data

import java.io.Serializable

class PenDefaultConfig : Serializable {

    open fun getMinSmoothLevel(penType: Int): Float {
        return minSmoothLevel
    }

    open fun getMaxSmoothLevel(penType: Int): Float {
        return maxSmoothLevel
    }

    open fun getMinStrokeNib(penType: Int): Float {
        return minStrokeNib
    }

    open fun getMaxStrokeNib(penType: Int): Float {
        return maxStrokeNib
    }

    open fun getMinStrokePressure(penType: Int): Float {
        return minStrokePressure
    }

    open fun getMaxStrokePressure(penType: Int): Float {
        return maxStrokePressure
    }

    /**
     * Type 15 gives 5, 39 gives 10, 46 gives 2 and 1000 gives 30. Any other type, including 5 and
     * 47, gets the normal minimum of 1.
     */
    open fun getMinStrokeWidth(penType: Int): Float {
        return when (penType) {
            15 -> {
                minMarkerStrokeWidth
            }

            39 -> {
                minTapeStrokeWidth
            }

            46 -> {
                minPencilStrokeWidth
            }

            1000 -> {
                minEraserStrokeWidth
            }

            else -> {
                minNormalStrokeWidth
            }
        }
    }

    /**
     * Types 5, 46 and 47 share the ink-pen width of 5, and types 2 and 40 share the ball-point
     * width of 3. Type 1000 starts at its minimum of 30, and any unlisted type starts at 2.
     */
    open fun getDefaultStrokeWidth(penType: Int): Float {
        return when (penType) {
            15 -> {
                defaultMarkerStrokeWidth
            }

            39 -> {
                defaultTapeStrokeWidth
            }

            5 -> {
                defaultInkPenWidth
            }

            46, 47 -> {
                defaultInkPenWidth
            }

            1003 -> {
                defaultLaserWidth
            }

            2, 40 -> {
                defaultBallPointWidth
            }

            1000 -> {
                minEraserStrokeWidth
            }

            else -> {
                defaultStrokeWidth
            }
        }
    }

    /**
     * Only 15, 39 and 1000 have their own maximum, so type 46 ranges from the pencil minimum of 2
     * up to the normal maximum of 20.
     */
    open fun getMaxStrokeWidth(penType: Int): Float {
        return when (penType) {
            15 -> {
                maxMarkerStrokeWidth
            }
            39 -> {
                maxTapeStrokeWidth
            }
            1000 -> {
                maxEraserStrokeWidth
            }
            else -> {
                maxNormalStrokeWidth
            }
        }
    }

    var minNormalStrokeWidth = 1.0f
    var maxNormalStrokeWidth = 20.0f
    var minMarkerStrokeWidth = 5.0f
    var maxMarkerStrokeWidth = 80.0f
    var minTapeStrokeWidth = 10.0f
    var maxTapeStrokeWidth = 120.0f
    var minPencilStrokeWidth = 2.0f

    var defaultStrokeWidth = 2.0f
    var defaultMarkerStrokeWidth = 25.0f
    var defaultTapeStrokeWidth = 40.0f

    var maxStrokeNib = 100.0f
    var minStrokeNib = 0.0f
    var maxStrokePressure = 100.0f
    var minStrokePressure = 0.0f

    var defaultInkPenWidth: Float = 5.0f
    var defaultBallPointWidth: Float = 3.0f

    var minEraserStrokeWidth = 30.0f
    var maxEraserStrokeWidth = 200.0f

    var defaultLaserWidth: Float = 5.0f

    var maxSmoothLevel = 100.0f
    var minSmoothLevel = 0.0f

}
