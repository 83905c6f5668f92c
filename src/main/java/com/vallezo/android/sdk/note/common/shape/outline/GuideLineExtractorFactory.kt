/*
 * Picks a guideline extractor from a shape type name. Variants of one shape family, such as the
 * four triangle kinds, share one extractor class. Every call creates a new instance.
 */
package com.vallezo.android.sdk.note.common.shape.outline

internal object GuideLineExtractorFactory {

    /**
     * 创建辅助线提取器，根据不同的形状类型
     */
    fun create(universalShapeType: String): GuideLineExtractor = when (universalShapeType) {
        "bracket" -> BracketGuideLineExtractor()
        "line",
        "dash_line",
        "direction_line",
        "bidirectional_line",
        "wave_line" -> LineGuideLineExtractor()
        "angle", "polyline" -> PolylineGuideLineExtractor()
        "circle", "oval" -> OvalGuideLineExtractor()
        "triangle",
        "right_triangle",
        "regular_triangle",
        "isosceles_triangle" -> TriangleGuideLineExtractor()

        "pentagon",
        "hexagon",
        "octagon",
        "polygon" -> PolygonGuideLineExtractor()

        "trapezoid",
        "right_trapezoid",
        "isosceles_trapezoid" -> TrapezoidGuideLineExtractor()

        "rectangle",
        "square" -> SquareGuideLineExtractor()

        "parallelogram",
        "rhombus" -> ParallelogramGuideLineExtractor()

        "star" -> StarGuideLineExtractor()

        else -> {
            // Any other name, including a known name in a different case, gets an extractor that
            // always returns an empty list. Such shapes then offer no guidelines instead of
            // failing.
            GuideLineExtractor { emptyList() }
        }
    }
}
