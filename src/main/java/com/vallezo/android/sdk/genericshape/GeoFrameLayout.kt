/*
 * Lays out children as a frame: after the base class records the parent, every child that has page
 * margins gets a copy of the same layout rectangle, so all children share the full area.
 */
package com.vallezo.android.sdk.genericshape

import android.graphics.RectF
import com.vallezo.android.sdk.geometry.extension.copy

class GeoFrameLayout<T : GeoLayout>(params: GeoLayoutGroupParams, geometries: List<GeoLayoutChildParams<T>>)
    : GeoLayoutGroup<T>(params, geometries)  {

    override fun onLayout(parent: GeoLayoutParent, layoutRect: RectF) {
        super.onLayout(parent, layoutRect)
        this.geometries.forEach { geometry ->
            geometry.geoLayout?.let { geoLayout ->
                geoLayout.properties?.pageMargins?.let {
                    it.layoutRect = layoutRect.copy()
                }
            }
        }
    }
}
