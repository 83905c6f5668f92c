/*
 * Represents one recognition candidate tagged by content type. Factories fill only the field that
 * matches the type, and toString prints that same field. Text, Shape and Gesture each have their
 * own field, and any other type keeps its payload in data.
 */
package com.vallezo.android.sdk.hwr.data.bean

import com.vallezo.android.sdk.geometry.data.GeometryArgs

class HWRCandidate {
    var scroe = 0

    var contentType: String = "Text"

    var shapeType: String = "Any"

    var gestureType: String = "Any"

    var text: String = ""

    var data: String = ""

    /**
     * Starts as GeometryArgs.Empty and is not set by any of the factories here.
     */
    var shapeArgs: GeometryArgs = GeometryArgs.Empty

    companion object {
        const val OVAL_TO_CIRCLE_THRESHOLD_RATIO: Float = 1.2f

        /**
         * Each factory leaves the other fields at their defaults. For example, a text candidate
         * keeps shapeType "Any".
         */
        fun text(text: String): HWRCandidate {
            val candidate = HWRCandidate()
            candidate.contentType = "Text"
            candidate.text = text
            return candidate
        }

        fun shape(shape: String): HWRCandidate {
            val candidate = HWRCandidate()
            candidate.contentType = "Shape"
            candidate.shapeType = shape
            return candidate
        }

        fun gesture(gesture: String): HWRCandidate {
            val candidate = HWRCandidate()
            candidate.contentType = "Gesture"
            candidate.gestureType = gesture
            return candidate
        }

        /**
         * Used for content types that are not Text, Shape or Gesture, with the raw payload stored
         * in data.
         */
        fun other(contentType: String, data: String): HWRCandidate {
            val candidate = HWRCandidate()
            candidate.contentType = contentType
            candidate.data = data
            return candidate
        }
    }

    /**
     * For example, text("ab") prints "ab", while other("Math", "x+1") prints "Math::x+1".
     */
    override fun toString(): String {
        if (contentType == "Text") {
            return text
        } else if (contentType == "Shape") {
            return shapeType
        } else if (contentType == "Gesture") {
            return gestureType
        }
        return "$contentType::$data"
    }
}
