/*
 * Loads shape-recognition tuning values for lines, curves, arrows, triangles, squares, angles,
 * connections and brackets from Android resources through ResManager. Each is a val in an object,
 * so it is read once, when the object is first accessed, and then kept; a later change to the
 * resources is not seen by this object.
 */
package com.vallezo.android.sdk.hwr.data.constant

import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.hwr.R

object HWRConfigurations {
    // Line
    val lineMaxDeltaDegree = ResManager.getFloat(R.fraction.line_max_delta_degree)
    /**
     * Spacing and threshold lengths like this come from dimension resources, unlike the angle and
     * percent values beside them.
     */
    val lineKneePointsSpacing = ResManager.getDimension(R.dimen.line_knee_points_spacing)
    val lineAverageKneePointSpacing = ResManager.getDimension(R.dimen.line_average_knee_point_spacing)
    val lineMistakenThreshold = ResManager.getDimension(R.dimen.line_mistaken_threshold)
    val lineMistakenThresholdPercent = ResManager.getFloat(R.fraction.line_mistaken_threshold_percent)
    val lineMistakenDegreeForRuler = ResManager.getFloat(R.fraction.line_mistaken_degree_for_ruler)
    val lineMistakenThresholdForArrow = ResManager.getDimension(R.dimen.line_mistaken_threshold_for_arrow)
    val lineMistakenThresholdForWaveLine = ResManager.getDimension(R.dimen.line_mistaken_threshold_for_wave_line)
    // Curve
    val curveCleanPointsPercent = ResManager.getFloat(R.fraction.curve_clean_points_percent)
    val ellipseTurningPointThresholdPercent = ResManager.getFloat(R.fraction.ellipse_turning_point_threshold_percent)
    // Arrow
    val arrowMinimumLength = ResManager.getDimension(R.dimen.arrow_minimum_length)
    val arrowFallbackMinimumLength = ResManager.getDimension(R.dimen.arrow_fallback_minimum_length)
    val arrowMinimumDistanceToLine = ResManager.getDimension(R.dimen.arrow_minimum_distance_to_line)
    val arrowMaxLengthPercent = ResManager.getFloat(R.fraction.arrow_max_length_percent)
    val arrowMainSegmentMinLengthPercent = ResManager.getFloat(R.fraction.arrow_main_segment_min_length_percent)
    /**
     * The only derived value: the fraction resource is scaled by π, so a resource of 0.25 gives
     * about 0.785 and 0.5 gives about 1.571.
     */
    val arrowTurningPointThreshold = ResManager.getFloat(R.fraction.arrow_turning_point_threshold_percent) * Math.PI.toFloat()

    //Triangle & Square
    val curveStraightThresholdPercent = ResManager.getFloat(R.fraction.curve_straight_threshold_percent)
    val curveKneePointSpacingPercent = ResManager.getFloat(R.fraction.curve_knee_point_spacing_percent)
    val squareSideDifferRateMax = ResManager.getFloat(R.fraction.square_side_differ_rate_max)
    val angleSideDifferRateMax = ResManager.getFloat(R.fraction.angle_side_differ_rate_max)
    val angleTurningPointMinSpacingPercent = ResManager.getFloat(R.fraction.angle_turning_point_min_spacing_percent)
    val angleLineStraightThresholdPercent = ResManager.getFloat(R.fraction.angle_line_straight_threshold_percent)
    val angleTurningPointThresholdPercent = ResManager.getFloat(R.fraction.angle_turning_point_threshold_percent)
    val angleFallbackSideRatio = ResManager.getFloat(R.fraction.angle_fallback_side_ratio)
    val triangleTurningPointThresholdPercent = ResManager.getFloat(R.fraction.triangle_turning_point_threshold_percent)
    val triangleMinPointSpacingPercent = ResManager.getFloat(R.fraction.triangle_min_point_spacing_percent)

    // Connection
    val polylinePointSpacing = ResManager.getDimension(R.dimen.polyline_point_spacing)

    // Bracket
    val bracketMinRatio = ResManager.getFloat(R.fraction.bracket_min_ratio)
    val bracketArrowHeightMistakenPercent = ResManager.getFloat(R.fraction.bracket_arrow_height_mistaken_percent)
}
