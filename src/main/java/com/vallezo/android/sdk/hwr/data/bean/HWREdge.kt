package com.vallezo.android.sdk.hwr.data.bean

/**
 * Edge geometry holder. Which coordinate groups apply depends on the edge; unused groups keep
 * their 0 or null defaults.
 */
class HWREdge {
    var id: String? = null
    var type: String? = null
    var kind: String? = null
    var range: String? = null


    /**
     * Endpoints of a line edge, as (x1, y1) to (x2, y2).
     */
    var x1: Float = 0f
    var y1: Float = 0f
    var x2: Float = 0f
    var y2: Float = 0f

    /**
     * Point 1 decoration.
     */
    var p1Decoration: String? = null

    /**
     * Point 2 decoration.
     */
    var p2Decoration: String? = null

    /**
     * Centre and per-axis radii, read together with phi and the arc angles.
     */
    var cx: Float = 0f
    var cy: Float = 0f
    var rx: Float = 0f
    var ry: Float = 0f

    /**
     * Angle of the primary axis from horizontal.
     */
    var phi: Float = 0f

    /**
     * Arc start angle.
     */
    var startAngle: Float = 0f

    /**
     * Arc sweep angle.
     */
    var sweepAngle: Float = 0f

    /**
     * Start decoration.
     */
    var startDecoration: String? = null

    /**
     * End decoration.
     */
    var endDecoration: String? = null
}
