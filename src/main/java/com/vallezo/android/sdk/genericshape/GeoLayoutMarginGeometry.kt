/*
 * Holds the serializable description of one margin decoration: the named margin locations it
 * covers, its child params, its group params and a layout type. The layout group is built lazily
 * on the first draw or setSpace, prepared once and cached in a transient field, so after
 * deserialization it is rebuilt from the stored data. getLocationRect merges the rectangles of all
 * its locations.
 */
package com.vallezo.android.sdk.genericshape

import android.graphics.RectF

import com.vallezo.android.sdk.base.extension.isNaN
import com.vallezo.android.sdk.base.utils.RectUtils

import java.io.Serializable

class GeoLayoutMarginGeometry<T : GeoLayout> : Serializable{
    var id: String = ""
    var type: String = "LayoutFrame"
    var locations: List<String> = emptyList()
    var geometries: List<GeoLayoutChildParams<T>> = emptyList()
    var layoutParams: GeoLayoutGroupParams = GeoLayoutGroupParams()

    /**
     * Once this is built, later changes to type, geometries or layoutParams are not seen unless it
     * is set back to null.
     */
    @Transient var layoutGroup:  GeoLayoutGroup<T>? = null

    private fun ensureLayoutGroup(): GeoLayoutGroup<T> {
        return layoutGroup ?: initLayoutGroup()
    }

    private fun initLayoutGroup(): GeoLayoutGroup<T> {
        val layoutGroup =  when (type) {
            "LayoutLinear" -> {
                GeoLinearLayout<T>(layoutParams, geometries)
            }

            "LayoutFrame" -> {
                GeoFrameLayout<T>(layoutParams, geometries)
            }

            else -> {
                // Any unrecognised type falls back to a frame layout.
                GeoFrameLayout<T>(layoutParams, geometries)
            }
        }
        layoutGroup.prepareLayout()
        this.layoutGroup =  layoutGroup
        return layoutGroup
    }

    fun draw(
        drawContext: DrawContext,
        parent: GeoLayoutParent,
        layoutRect: RectF
    ) {
        val layoutGroup =  ensureLayoutGroup()
        // The layout is redone on every draw, so a changed location rectangle takes effect
        // immediately.
        layoutGroup.onLayout(parent, layoutRect)
        layoutGroup.onDraw(drawContext)
    }

    /**
     * An empty list yields an empty RectF, which the caller skips. Empty or NaN location
     * rectangles are dropped before the union.
     */
    fun getLocationRect(contentRect: RectF, viewport: RectF): RectF {
        if (locations.isEmpty()) {
            return RectF()
        }
        return locations.map {
           GeoLayoutMarginLocation.buildRectForLocation(it, viewport, contentRect)
        }.filter { !it.isEmpty && !it.isNaN() }
            .let {
            RectUtils.union(it)
        }
    }

    fun setSpace(space: Float) {
        ensureLayoutGroup().setSpace(space)
    }
}
