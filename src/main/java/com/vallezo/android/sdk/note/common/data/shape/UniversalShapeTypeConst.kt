/*
 * Plain string keys, one per universal shape type, grouped into coordinate and solid figures,
 * line-like strokes, polygons, and round or star outlines. UniversalShapeAttr.type holds one of
 * these and defaults to LINE.
 */
package com.vallezo.android.sdk.note.common.data.shape

object UniversalShapeTypeConst {
    /**
     * Coordinate systems and solid bodies.
     */
    const val THREE_DIMENSIONAL_COORDINATE = "three_dimensional_coordinate"
    const val AXIS = "coordinate_axis"
    const val CYLINDER = "cylinder"
    const val HEMISPHEROID = "hemispheroid"
    const val REGULAR_SPHERE = "regular_sphere"
    const val CONE = "cone"
    const val CUBE = "cube"

    /**
     * Line and curve variants, including one-way and two-way arrows and dashed or wavy strokes.
     */
    const val ANGLE = "angle"
    const val BIDIRECTIONAL_LINE = "bidirectional_line"
    const val DIRECTION_LINE = "direction_line"
    const val LINE = "line"
    const val CURVY_ARROW = "curvy_arrow"
    const val BIDIRECTIONAL_CURVY_ARROW = "bidirectional_curvy_arrow"
    const val CURVE = "curve"
    const val POLYLINE = "polyline"
    const val DASH_LINE = "dash_line"
    const val WAVE_LINE = "wave_line"

    /**
     * Polygon family, although TRIANGULAR_PRISM and TRIANGULAR_PYRAMID listed here are solids.
     */
    const val RECTANGLE = "rectangle"
    const val TRIANGLE = "triangle"
    const val REGULAR_TRIANGLE = "regular_triangle"
    const val ISOSCELES_TRIANGLE = "isosceles_triangle"
    const val RIGHT_TRIANGLE = "right_triangle"
    const val TRIANGULAR_PRISM = "triangular_prism"
    const val TRIANGULAR_PYRAMID = "triangular_pyramid"
    const val SQUARE = "square"
    const val RHOMBUS = "rhombus"
    const val PARALLELOGRAM = "parallelogram"
    const val TRAPEZOID = "trapezoid"
    const val ISOSCELES_TRAPEZOID = "isosceles_trapezoid"
    const val RIGHT_TRAPEZOID = "right_trapezoid"
    const val POLYGON = "polygon"
    const val PENTAGON = "pentagon"
    const val HEXAGON = "hexagon"
    const val OCTAGON = "octagon"

    /**
     * Round and star outlines; SPHERE has its own key, distinct from REGULAR_SPHERE above.
     */
    const val CIRCLE = "circle"
    const val SPHERE = "sphere"
    const val OVAL = "oval"
    const val STAR = "star"


    /**
     * Kept apart from the groups above.
     */
    const val BRACKET = "bracket"
    const val SQUARE_PYRAMID = "square_pyramid"
}
