/*
 * Builds shape-check instances: either the full batch that MLShapePredictor.predict tries against
 * a stroke, or a single check chosen by its shape label. Each call constructs new objects, so the
 * events stored by one check's input never reach another caller's run. The batch and the label
 * lookup are separate lists. The label lookup also reaches the Parabola, Isosceles-Triangle,
 * Regular-Triangle, Right-Triangle, Rhombus and Arc checks, which the batch does not include.
 */
package com.vallezo.android.sdk.hwr.service.predictor

import com.vallezo.android.sdk.hwr.data.bean.HWRException
import com.vallezo.android.sdk.hwr.service.predictor.impl.AngleVerification
import com.vallezo.android.sdk.hwr.service.predictor.impl.ArcVerification
import com.vallezo.android.sdk.hwr.service.predictor.impl.ArrowVerification
import com.vallezo.android.sdk.hwr.service.predictor.impl.AsteriskVerification
import com.vallezo.android.sdk.hwr.service.predictor.impl.BiArrowVerification
import com.vallezo.android.sdk.hwr.service.predictor.impl.BiCurvyArrowVerification
import com.vallezo.android.sdk.hwr.service.predictor.impl.BiLineVerification
import com.vallezo.android.sdk.hwr.service.predictor.impl.CircleVerification
import com.vallezo.android.sdk.hwr.service.predictor.impl.CurveVerification
import com.vallezo.android.sdk.hwr.service.predictor.impl.CurvyArrowVerification
import com.vallezo.android.sdk.hwr.service.predictor.impl.CurvyBracketVerification
import com.vallezo.android.sdk.hwr.service.predictor.impl.DashLineVerification
import com.vallezo.android.sdk.hwr.service.predictor.impl.EllipseVerification
import com.vallezo.android.sdk.hwr.service.predictor.impl.HexagonVerification
import com.vallezo.android.sdk.hwr.service.predictor.impl.IsoscelesTrapezoidVerification
import com.vallezo.android.sdk.hwr.service.predictor.impl.IsoscelesTriangleVerification
import com.vallezo.android.sdk.hwr.service.predictor.impl.LineVerification
import com.vallezo.android.sdk.hwr.service.predictor.impl.OctagonVerification
import com.vallezo.android.sdk.hwr.service.predictor.impl.ParabolaVerification
import com.vallezo.android.sdk.hwr.service.predictor.impl.ParallelogramVerification
import com.vallezo.android.sdk.hwr.service.predictor.impl.PentagonVerification
import com.vallezo.android.sdk.hwr.service.predictor.impl.PentagramVerification
import com.vallezo.android.sdk.hwr.service.predictor.impl.RectangleVerification
import com.vallezo.android.sdk.hwr.service.predictor.impl.RegularTriangleVerification
import com.vallezo.android.sdk.hwr.service.predictor.impl.RhombusVerification
import com.vallezo.android.sdk.hwr.service.predictor.impl.RightTrapezoidVerification
import com.vallezo.android.sdk.hwr.service.predictor.impl.RightTriangleVerification
import com.vallezo.android.sdk.hwr.service.predictor.impl.SquareVerification
import com.vallezo.android.sdk.hwr.service.predictor.impl.TrapezoidVerification
import com.vallezo.android.sdk.hwr.service.predictor.impl.TriangleVerification
import com.vallezo.android.sdk.hwr.service.predictor.impl.WaveLineVerification

/**
 * Holds no instances itself, so the same check object is never handed out twice.
 */
object ShapeVerificationFactory {

    /**
     * Returns 25 new checks in a fixed order: open strokes, closed shapes, multi-line strokes,
     * arrows, then specific shapes. predict walks this list in order. If two checks report the
     * same shapeName, the later one's output replaces the earlier one in predict's result map.
     * Adding a check here makes it a candidate for every prediction whose labels overlap its
     * similarObjectTypes.
     */
    fun allVerifications(): List<IShapeVerification> = listOf(
        LineVerification(),
        CurveVerification(),
        // Closed-shape
        EllipseVerification(),
        CircleVerification(),
        RectangleVerification(),
        SquareVerification(),
        ParallelogramVerification(),
        TrapezoidVerification(),
        IsoscelesTrapezoidVerification(),
        RightTrapezoidVerification(),
        TriangleVerification(),
        PentagonVerification(),
        HexagonVerification(),
        OctagonVerification(),
        // Multi-lines
        DashLineVerification(),
        BiLineVerification(),
        WaveLineVerification(),
        // Arrow
        ArrowVerification(),
        CurvyArrowVerification(),
        BiArrowVerification(),
        BiCurvyArrowVerification(),
        // Specific shape
        AngleVerification(),
        AsteriskVerification(),
        PentagramVerification(),
        CurvyBracketVerification(),
    )

    /**
     * Maps an exact, case-sensitive, hyphenated label such as "Bi-Curvy-Arrow" or "Right-Triangle"
     * to a new check. Any other string, including a differently cased one such as "line", falls to
     * the else branch and throws HWRException. Callers must therefore pass labels spelled exactly
     * as they appear in this when.
     */
    fun create(shape: String): IShapeVerification {
        return when (shape) {
            "Line" -> LineVerification()
            "Curve" -> CurveVerification()
            "Ellipse" -> EllipseVerification()
            "Parabola" -> ParabolaVerification()
            "Wave-Line" -> WaveLineVerification()
            "Dash-Line" -> DashLineVerification()
            "Bi-Line" -> BiLineVerification()
            "Arrow" -> ArrowVerification()
            "Curvy-Arrow" -> CurvyArrowVerification()
            "Bi-Arrow" -> BiArrowVerification()
            "Bi-Curvy-Arrow" -> BiCurvyArrowVerification()
            "Pentagon" -> PentagonVerification()
            "Curly-Bracket" -> CurvyBracketVerification()
            "Parallelogram" -> ParallelogramVerification()
            "Rectangle" -> RectangleVerification()
            "Triangle" -> TriangleVerification()
            "Hexagon" -> HexagonVerification()
            "Octagon" -> OctagonVerification()
            "Trapezoid" -> TrapezoidVerification()
            "Isosceles-Trapezoid" -> IsoscelesTrapezoidVerification()
            "Right-Trapezoid" -> RightTrapezoidVerification()
            "Isosceles-Triangle" -> IsoscelesTriangleVerification()
            "Regular-Triangle" -> RegularTriangleVerification()
            "Right-Triangle" -> RightTriangleVerification()
            "Square" -> SquareVerification()
            "Rhombus" -> RhombusVerification()
            "Circle" -> CircleVerification()
            "Asterisk" -> AsteriskVerification()
            "Pentagram" -> PentagramVerification()
            "Arc" -> ArcVerification()
            "Angle" -> AngleVerification()
            else -> throw HWRException.of("Unknown Shape Type")
        }
    }
}
