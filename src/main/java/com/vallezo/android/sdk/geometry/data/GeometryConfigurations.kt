package com.vallezo.android.sdk.geometry.data

import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.geometry.R
import com.vallezo.android.sdk.geometry.utils.GeometryUtils

/**
 * Some configurations of graphics recognition
 */
object GeometryConfigurations {

    /**
     * path has to use arc length re-sampling. This is the interval setting of the sampling point.
     */
    val pathResampleSpacing = ResManager.getDimension(R.dimen.path_resample_spacing)

    /**
     * when using arc length re-sampling, if the total length < min, use this number as the interval setting
     */
    val pathResampleMinSpacing = ResManager.getDimension(R.dimen.path_resample_min_spacing)

    /**
     * @see [pathResampleSpacing]
     * min length percent
     */
    val pathResampleSpacingPercent = ResManager.getFloat(R.fraction.path_resample_spacing_percent)

    /**
     * @see [pathResampleSpacing]
     * max length percent
     */
    val pathResampleMaxSpacingPercent = ResManager.getFloat(R.fraction.path_resample_max_spacing_percent)

    /**
     * Line distance recognition mistake ratio, li / ABC distance
     */
    val lineDefaultMistakePercent = 0.1f

    /**
     * line recognized min distance threshold: screen pixels
     */
    val lineMinMistakenDistance = ResManager.getDimension(R.dimen.line_min_mistaken_distance)

    /**
     * line recognized max distance threshold: screen pixels
     */
    val lineMaxMistakenDistance = ResManager.getDimension(R.dimen.line_max_mistaken_distance)

    /**
     * The distance interval of the point sampling of the guide line
     */
    val linePointResampleSpacing = ResManager.getDimension(R.dimen.line_point_resample_spacing)

    /**
     * When the line segment is sensed, the mistaken degree of the angle as the straight line
     */
    val lineMistakeDegree = ResManager.getFloat(R.fraction.line_mistake_degree)

    /**
     * @see [GuidelineExtendSpec.lengthForAlign]
     */
    val guidelineExtendLengthForAlign = ResManager.getDimension(R.dimen.guideline_extend_length_for_align)

    /**
     * @see [GuidelineExtendSpec.lengthForParallel]
     */
    val guidelineExtendLengthForParallel = ResManager.getDimension(R.dimen.guideline_extend_length_for_parallel)

    /**
     * @see [GuidelineDrawSpec.stickyDistance]
     * Sub-vertical and horizontal sticky distance
     */
    val guidelineStickyDistance = ResManager.getDimension(R.dimen.guideline_sticky_distance)

    /**
     * @see [GuidelineDrawSpec.stickyDistance]
     * Sticky distance at 0/45/90 angle
     */
    val guidelineStickyDistanceForStandards = ResManager.getDimension(R.dimen.guideline_sticky_distance_for_standards)

    /**
     * @see [GuidelineDrawSpec.velocityTriggerThreshold]
     * Sensitivity of sticky to straight line according to speed
     */
    val guidelineVelocityTriggerThreshold = ResManager.getDimension(R.dimen.guideline_velocity_trigger_threshold)

    /**
     * @see [GuidelineDrawSpec.alignThreshold]
     */
    val guidelineAlignThreshold = ResManager.getDimension(R.dimen.guideline_align_threshold)


    /**
     * @see [GuidelineDrawSpec.nearThreshold]
     */
    val guidelineNearThreshold = ResManager.getDimension(R.dimen.guideline_near_threshold)

    /**
     * @see [GuidelineSnapSpec.triggerLengthPercent]
     */
    val guidelineParallelDistanceThreshold = ResManager.getFloat(R.fraction.guideline_parallel_distance_threshold)

    /**
     * @see [GuidelineSnapSpec.parallelDegThreshold]
     */
    val guidelineParallelDegThreshold = ResManager.getFloat(R.fraction.guideline_parallel_deg_threshold)

    /**
     * @see [com.vallezo.android.sdk.geometry.shape.angle.AngleShape.angleRadiusMax]
     */
    val angleRadiusMaxPercent = ResManager.getFloat(R.fraction.angle_radius_max_percent)

    /**
     * @see [com.vallezo.android.sdk.geometry.shape.angle.AngleShape.angleSingleRadiusMax]
     */
    val angleSingleRadiusMaxPercent = ResManager.getFloat(R.fraction.angle_single_radius_max_percent)

    /**
     * @see [com.vallezo.android.sdk.geometry.shape.angle.AngleShape.defaultRadius]
     */
    val angleDefaultRadius = ResManager.getDimension(R.dimen.angle_default_radius)

    /**
     * @see [com.vallezo.android.sdk.geometry.shape.angle.AngleShape.defaultStrokeWidth]
     */
    val angleDefaultStrokeWidth = ResManager.getFloat(R.fraction.angle_default_stroke_width)

    /**
     * @see [com.vallezo.android.sdk.geometry.shape.angle.AngleShape.defaultTextSize]
     */
    val angleDefaultTextSize = ResManager.getFloat(R.fraction.angle_default_text_size)

    /**
     * @see [com.vallezo.android.sdk.geometry.shape.angle.AngleShape.getDegreeRangeMax]
     */
    const val angleDegreeRangeMax = 175f

    /**
     * @see [com.vallezo.android.sdk.geometry.shape.angle.AngleShape.getDegreeRangeMin]
     */
    const val angleDegreeRangeMin = 5f

    /**
     * Angle recognition mistake ratio
     */
    const val angleDefaultMistakePercent = 0.1f

    /**
     *@see [com.vallezo.android.sdk.geometry.recognizier.GeometryRecognizer.getAngleStraightThreshold]
     */
    val triangleStraightMinThreshold = ResManager.getDimension(R.dimen.triangle_straight_min_threshold)

    /**
     *@see [com.vallezo.android.sdk.geometry.recognizier.GeometryRecognizer.getAngleStraightThreshold]
     */
    val triangleStraightThresholdPercent = ResManager.getFloat(R.fraction.triangle_straight_threshold_percent)

    /**
     * @see [com.vallezo.android.sdk.geometry.recognizier.CircleRecognizer.circleOvalDifferThreshold]
     */
    val circleOvalDifferThreshold = ResManager.getDimension(R.dimen.circle_oval_diff_threshold)

    /**
     * @see [com.vallezo.android.sdk.geometry.recognizier.CircleRecognizer.circleOvalDifferThreshold]
     */
    val circleOvalDifferThresholdPercent = ResManager.getFloat(R.fraction.circle_oval_diff_threshold_percent)

    /**
     * @see [com.vallezo.android.sdk.geometry.recognizier.PentagramRecognizer.innerPointRange]
     */
    val pentagramInnerPointDistancePercent = ResManager.getFloat(R.fraction.pentagram_inner_point_distance_percent)


    /**
     * @see [com.vallezo.android.sdk.geometry.recognizier.CurlyBracketRecognizer.maxHeightPercent]
     */
    val curlyBracketMaxHeightPercent = ResManager.getFloat(R.fraction.curly_bracket_max_height_percent)

    /**
     * @see [com.vallezo.android.sdk.geometry.recognizier.CurlyBracketRecognizer.turningPointThresholdPercent]
     */
    val turningPointThresholdPercent = ResManager.getFloat(R.fraction.turning_point_threshold_percent)

    /**
     * @see [com.vallezo.android.sdk.geometry.recognizier.ArrowRecognizer.minArrowWidthPercent]
     */
    val minArrowWidthPercent = ResManager.getFloat(R.fraction.min_arrow_width_percent)

    /**
     * @see [com.vallezo.android.sdk.geometry.recognizier.WaveLineRecognizer.minHeightPercent]
     */
    val waveLineMinHeightPercent = ResManager.getFloat(R.fraction.wave_line_min_height_percent)

    /**
     * @see [com.vallezo.android.sdk.geometry.recognizier.WaveLineRecognizer.segmentMatchRate]
     */
    val waveLineSegmentMatchRate = ResManager.getFloat(R.fraction.wave_line_segment_match_rate)

    /**
     * @see [com.vallezo.android.sdk.geometry.recognizier.WaveLineRecognizer.segmentMatchRate]
     */
    val waveLineSamplePointMistaken = ResManager.getDimension(R.dimen.wave_line_sample_point_mistaken)



    //////////////////////////////////////////////////////////////
      /**
       * When 3 or more points are collinear, the point on the center side should be deleted. The point needs to be larger than the value stored on the path queue.
       * beta is the ratio of available points (beta, +&#8734;)
       */
    const val pointCleanDefaultPercent = 0.1f

    /**
     *  minimum distance between two points when filtering points
     */
    const val pointCleanMinSize = 10

    /**
     * Mistake threshold for parallel detection: 3 degrees, in radians
     */
    val parallelDefaultMistakeThreshold = GeometryUtils.degreeToRad(3f)

    /**
     *@see [com.vallezo.android.sdk.geometry.recognizier.PolygonRecognizer.kneePoints]
     */
    const val kneePointDeltaDegreeSmall = 10f

    /**
     *@see [com.vallezo.android.sdk.geometry.recognizier.PolygonRecognizer.kneePoints]
     */
    const val kneePointDeltaDegreeDefault = 15f

    /**
     * @see [com.vallezo.android.sdk.geometry.recognizier.AbstractRecognizer.getKneePoints]
     */
    val polygonKneePointMinSpacing = ResManager.getDimension(R.dimen.polygon_knee_point_min_spacing)
}
