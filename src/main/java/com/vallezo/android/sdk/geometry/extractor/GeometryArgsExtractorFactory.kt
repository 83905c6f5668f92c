/*
 * Maps a shape type name to the singleton extractor that turns its outline into GeometryArgs. Keys
 * are stored lowercased with Locale.ROOT, and create lowercases its input the same way, so lookups
 * ignore case. An unknown name falls back to EmptyArgsExtractor instead of failing or returning
 * null.
 */
package com.vallezo.android.sdk.geometry.extractor

import java.util.Locale

object GeometryArgsExtractorFactory {

    @JvmField
    val extractorsByType: Map<String, IGeometryArgsExtractor> = mapOf(
            "Line".lowercase(Locale.ROOT) to LineArgsExtractor,
            "Curve".lowercase(Locale.ROOT) to CurveArgsExtractor,
            "Arc".lowercase(Locale.ROOT) to ArcArgsExtractor,
            "Parabola".lowercase(Locale.ROOT) to ParabolaArgsExtractor,
            "Dash-Line".lowercase(Locale.ROOT) to DashLineArgsExtractor,
            "Bi-Line".lowercase(Locale.ROOT) to BiLineArgsExtractor,
            "Wave-Line".lowercase(Locale.ROOT) to WaveLineArgsExtractor,
            "Arrow".lowercase(Locale.ROOT) to ArrowArgsExtractor,
            "Curvy-Arrow".lowercase(Locale.ROOT) to CurvyArrowArgsExtractor,
            "Bi-Arrow".lowercase(Locale.ROOT) to BiArrowArgsExtractor,
            "Bi-Curvy-Arrow".lowercase(Locale.ROOT) to BiCurvyArrowArgsExtractor,
            "Angle".lowercase(Locale.ROOT) to AngleArgsExtractor,
            "Ellipse".lowercase(Locale.ROOT) to EllipseArgsExtractor,
            "Circle".lowercase(Locale.ROOT) to CircleArgsExtractor,
            "Triangle".lowercase(Locale.ROOT) to TriangleArgsExtractor,
            "Right-Triangle".lowercase(Locale.ROOT) to RightTriangleArgsExtractor,
            "Isosceles-Triangle".lowercase(Locale.ROOT) to IsoscelesTriangleArgsExtractor,
            "Regular-Triangle".lowercase(Locale.ROOT) to RegularTriangleArgsExtractor,
            "Rectangle".lowercase(Locale.ROOT) to RectangleArgsExtractor,
            "Square".lowercase(Locale.ROOT) to SquareArgsExtractor,
            "Rhombus".lowercase(Locale.ROOT) to RhombusArgsExtractor,
            "Parallelogram".lowercase(Locale.ROOT) to ParallelogramArgsExtractor,
            "Trapezoid".lowercase(Locale.ROOT) to TrapezoidArgsExtractor,
            "Isosceles-Trapezoid".lowercase(Locale.ROOT) to IsoscelesTrapezoidArgsExtractor,
            "Right-Trapezoid".lowercase(Locale.ROOT) to RightTrapezoidArgsExtractor,
            "Pentagon".lowercase(Locale.ROOT) to PentagonArgsExtractor,
            "Hexagon".lowercase(Locale.ROOT) to HexagonArgsExtractor,
            "Octagon".lowercase(Locale.ROOT) to OctagonArgsExtractor,
            "Pentagram".lowercase(Locale.ROOT) to PentagramArgsExtractor,
            "Asterisk".lowercase(Locale.ROOT) to AsteriskArgsExtractor,
            "Curly-Bracket".lowercase(Locale.ROOT) to CurvyBracketArgsExtractor
    )

    /**
     * Example: create("Ellipse") lowercases the name to "ellipse" and returns
     * EllipseArgsExtractor. create("Star") finds no key and returns EmptyArgsExtractor, which
     * passes the outline through unchanged.
     */
    fun create(type: String): IGeometryArgsExtractor {
        return extractorsByType[type.lowercase(Locale.ROOT)] ?: EmptyArgsExtractor
    }
}
