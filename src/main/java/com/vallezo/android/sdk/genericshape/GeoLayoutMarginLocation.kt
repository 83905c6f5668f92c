/*
 * An enum naming the eight bands that lie between a content rectangle and its enclosing viewport,
 * plus the whole background. It converts to and from upper-case strings. buildRectForLocation
 * parses a location string and assembles that band's RectF from viewport and content edges.
 */
package com.vallezo.android.sdk.genericshape

import android.graphics.RectF

import com.vallezo.android.sdk.geometry.extension.copy

import java.io.Serializable

enum class GeoLayoutMarginLocation : Serializable  {
    CONTENT_TOP_LEFT,
    CONTENT_TOP_CENTER,
    CONTENT_TOP_RIGHT,
    CONTENT_LEFT_CENTER,
    CONTENT_RIGHT_CENTER,
    CONTENT_BOTTOM_LEFT,
    CONTENT_BOTTOM_CENTER,
    CONTENT_BOTTOM_RIGHT,
    BACKGROUND;

    fun toValueString() : String {
        return name.uppercase()
    }

    companion object {
        /**
         * A null name maps to BACKGROUND. Otherwise the upper-cased name goes to valueOf, which
         * throws IllegalArgumentException for a name that matches no constant.
         */
        fun fromString(name: String?) : GeoLayoutMarginLocation {
            if (name == null) {
                return BACKGROUND
            }
            return valueOf(name.uppercase())
        }
        /**
         * Each band takes its outer edges from the viewport and its inner edges from the content
         * rect. For example, with viewport (0,0,100,100) and content (10,20,90,80),
         * CONTENT_TOP_LEFT gives (0,0,10,20) and CONTENT_BOTTOM_CENTER gives (10,80,90,100).
         */
        fun buildRectForLocation(location: String, viewport: RectF, contentRect: RectF) : RectF {
            return when (fromString(location))  {
                CONTENT_TOP_LEFT -> RectF(viewport.left, viewport.top, contentRect.left, contentRect.top)
                CONTENT_TOP_CENTER -> RectF(contentRect.left, viewport.top, contentRect.right, contentRect.top)
                CONTENT_TOP_RIGHT -> RectF(contentRect.right, viewport.top, viewport.right, contentRect.top)
                CONTENT_LEFT_CENTER -> RectF(viewport.left, contentRect.top, contentRect.left, contentRect.bottom)
                CONTENT_RIGHT_CENTER -> RectF(contentRect.right, contentRect.top, viewport.right, contentRect.bottom)
                CONTENT_BOTTOM_LEFT -> RectF(viewport.left, contentRect.bottom, contentRect.left, viewport.bottom)
                CONTENT_BOTTOM_RIGHT -> RectF(contentRect.right, contentRect.bottom, viewport.right, viewport.bottom)
                CONTENT_BOTTOM_CENTER -> RectF(contentRect.left, contentRect.bottom, contentRect.right, viewport.bottom)
                // BACKGROUND yields viewport.copy() rather than the passed viewport object.
                BACKGROUND -> viewport.copy()
            }
        }
    }
}
