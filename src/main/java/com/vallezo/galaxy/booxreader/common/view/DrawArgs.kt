package com.vallezo.galaxy.booxreader.common.view

/**
 * DrawArgs - Parameters for drawing a single indicator in the loading animation
 *
 * This class holds the calculated parameters needed to draw an individual
 * indicator line in the LoadingDrawable animation. It is reused for each
 * frame to avoid frequent object allocation during animation.
 *
 * Properties:
 * - frameIndex: Current animation frame index
 * - colorIndex: Index into the color palette for this indicator
 * - longIndicator: Whether this indicator is longer than others
 * - radius: Radius of the indicator circle
 * - cornerRadius: Radius for rounded corners of the indicator
 * - cx, cy: Center coordinates of the loading circle
 * - startX, endX, startY, endY: Coordinates defining the indicator rectangle
 * - rotation: Rotation angle for positioning this indicator
 */
class DrawArgs {
    /**
     * Current animation frame index
     */
    var frameIndex: Int = 0

    /**
     * Index into the color palette for this indicator
     */
    var colorIndex: Int = 0

    /**
     * Whether this indicator is longer than the standard size
     */
    var isLongIndicator: Boolean = true

    /**
     * Radius of the overall loading circle
     */
    var radius: Float = 0f

    /**
     * Radius for rounded corners of the indicator rectangle
     */
    var cornerRadius: Float = 0f

    /**
     * Center X coordinate of the loading circle
     */
    var cx: Float = 0f

    /**
     * Center Y coordinate of the loading circle
     */
    var cy: Float = 0f

    /**
     * Starting X coordinate of the indicator rectangle
     */
    var startX: Float = 0f

    /**
     * Ending X coordinate of the indicator rectangle
     */
    var endX: Float = 0f

    /**
     * Starting Y coordinate of the indicator rectangle
     */
    var startY: Float = 0f

    /**
     * Ending Y coordinate of the indicator rectangle
     */
    var endY: Float = 0f

    /**
     * Rotation angle for positioning this indicator (in degrees)
     */
    var rotation: Float = 0f
}
