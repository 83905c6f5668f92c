/*
 * Flat JSON mapping of a conversion result that mixes text data (label, candidates, words, chars)
 * with shape geometry (line ends, circle and ellipse, rectangle, angles, decorations). Callers
 * read these fields directly or use hwrElement, which copies them into a new HWRElement. toString
 * renders the whole bean as pretty JSON.
 */
package com.vallezo.android.sdk.hwr.data.bean

import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.data.utils.JSONUtils

class HWRConvertBean {
    var sweepAngle: Float = 0f

    var x: Float = 0f

    var y: Float = 0f

    var width: Float = 0f

    var height: Float = 0f

    var startDecoration: String? = null

    var endDecoration: String? = null

    var p1Decoration: String? = null

    var p2Decoration: String? = null

    var resolverContext: ResolverContext? = null

    /**
     * Read from and written to the "bounding-box" JSON key instead of the property name.
     */
    @JSONField(name = "bounding-box")
    var boundBox: HWRBoundBox? = null

    var version: String? = null

    var id: String? = null

    var x1: Float = 0f

    var y1: Float = 0f

    var x2: Float = 0f

    var y2: Float = 0f

    var cx: Float = 0f

    var cy: Float = 0f

    var r: Float = 0f

    var rx: Float = 0f

    var ry: Float = 0f

    var phi: Float = 0f

    var startAngle: Float = 0f

    var type: String = ""

    var kind: String = ""

    var elements: MutableList<HWRElement> = ArrayList()

    var expressions: MutableList<HWRExpression> = ArrayList()

    var label: String = ""

    var candidates: MutableList<HWRCandidate> = ArrayList()

    var words: MutableList<HWRWord> = ArrayList()

    var chars: MutableList<HWRChar> = ArrayList()

    var items: MutableList<HWRItem> = ArrayList()

    var gestures: MutableList<HWRGestureWithoutContext> = ArrayList()

    var points: FloatArray = FloatArray(0)

    var hwrResultPoints: List<HWRPointerEvent> = emptyList()

    /**
     * An empty label makes the bean empty no matter how many words it holds.
     */
    fun isEmpty(): Boolean {
        return words == null || label.isNullOrEmpty()
    }

    /**
     * Left out of serialization, so toString's JSON does not repeat this derived element. JvmName
     * fixes the Java getter name.
     */
    @get:JSONField(serialize = false)
    @get:JvmName("getHWRElement")
    val hwrElement: HWRElement
        get() {
            // Each access builds a new element rather than returning a cached one.
            val element = HWRElement()

            element.id = id
            element.type = type
            element.kind = kind
            element.words = words
            element.chars = chars
            element.items = items
            element.label = label
            element.boundBox = boundBox
            element.points = points
            // All geometry is passed whatever the type is, so fields belonging to other shapes
            // arrive as their 0 defaults.
            element.setLine(x1, y1, x2, y2)
            element.setCircle(cx, cy, r, rx, ry)
            element.setRectangle(x, y, width, height)
            element.setShapeAngle(phi, startAngle, sweepAngle)
            element.setDecorationDesc(startDecoration, endDecoration, p1Decoration, p2Decoration)
            return element
        }

    // whether the label names one of the built-in ML gestures
    val isMLGesture: Boolean
        get() {
            if (label == null) {
                return false
            }
            return MLGesture.isMLGesture(label!!)
        }

    override fun toString(): String {
        // Because of its annotation, hwrElement is left out of this JSON.
        return JSONUtils.toPrettyJson(this)
    }
}
