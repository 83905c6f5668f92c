package com.vallezo.android.sdk.replicator.note.data.line

/**
 * The arrow heads of a line: where they are drawn (direction: 0 none, 1 start, 2 end, 3 both),
 * their length as a multiple of the stroke width, and their angle given by half the base over
 * the height.
 */
class ArrowStyle(
    var direction: Int = 2,
    var arrowLenFactor: Float = 5f,
    var halfBottomLine: Float = 1f,
    var arrowHeight: Float = 2f,
) {
    fun clone(): ArrowStyle = ArrowStyle(direction, arrowLenFactor, halfBottomLine, arrowHeight)

    companion object {
        val DEFAULT = ArrowStyle()
    }
}
