/*
 * Nine anchor points whose value packs two digits: tens digit is the vertical position, units
 * digit the horizontal one, each 1 start, 2 center, 3 end. Lookups rebuild a point from the digits
 * or from the packed value, and reverse mirrors a point across either axis.
 */
package com.vallezo.android.sdk.base.data

enum class DockPoint(val value: Int) {

    TOP_LEFT(11),
    TOP_CENTER(12),
    TOP_RIGHT(13),
    CENTER_LEFT(21),
    CENTER(22),
    CENTER_RIGHT(23),
    BOTTOM_LEFT(31),
    BOTTOM_CENTER(32),
    BOTTOM_RIGHT(33)
    ;

    /**
     * Units digit, e.g. BOTTOM_LEFT 31 gives 1; verticalValue below gives 3.
     */
    val horizontalValue: Int get() = value % 10
    val verticalValue: Int get() = value / 10

    companion object {
        const val VALUE_START = 1
        const val VALUE_CENTER = 2
        const val VALUE_END = 3

        /**
         * Example: horizontal 3, vertical 2 gives 23, which is CENTER_RIGHT.
         */
        fun fromSubValue(horizontalValue: Int, verticalValue: Int): DockPoint {
            return fromValue(horizontalValue + verticalValue * 10)
        }

        fun fromValue(value: Int): DockPoint {
            // Any value not among the nine, such as 0 or 44, falls back to TOP_LEFT instead of
            // failing.
            return values().find { it.value == value } ?: TOP_LEFT
        }
    }

    private fun reverseX(): DockPoint {
        return when (this) {
            TOP_LEFT -> TOP_RIGHT
            TOP_RIGHT -> TOP_LEFT

            CENTER_LEFT -> CENTER_RIGHT
            CENTER_RIGHT -> CENTER_LEFT

            BOTTOM_LEFT -> BOTTOM_RIGHT
            BOTTOM_RIGHT -> BOTTOM_LEFT
            else -> this
        }
    }

    private fun reverseY(): DockPoint {
        return when (this) {
            TOP_LEFT -> BOTTOM_LEFT
            TOP_CENTER -> BOTTOM_CENTER
            TOP_RIGHT -> BOTTOM_RIGHT

            BOTTOM_LEFT -> TOP_LEFT
            BOTTOM_CENTER -> TOP_CENTER
            BOTTOM_RIGHT -> TOP_RIGHT
            else -> this
        }
    }

    /**
     * X is mirrored first, then Y; both turn TOP_LEFT into BOTTOM_RIGHT, and CENTER never changes.
     */
    fun reverse(reverseX: Boolean = false, reverseY: Boolean = false): DockPoint {
        val point = if (reverseX) reverseX() else this
        return if (reverseY) point.reverseY() else point
    }
}
