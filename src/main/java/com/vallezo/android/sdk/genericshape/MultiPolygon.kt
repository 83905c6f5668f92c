/*
 * Holds several polygons, each in the same nested coordinate layout that Polygon uses.
 */
package com.vallezo.android.sdk.genericshape

import android.graphics.Path
import com.vallezo.android.sdk.base.data.TouchPoint

class MultiPolygon : Geometry() {

    override var type: String = "MultiPolygon"
    var coordinates: Array<Array<Array<FloatArray>>>? = null

    override fun loadRenderPath(): Path {
        val path = Path()
        coordinates?.forEach {
            // Each entry is wrapped in a temporary Polygon so its own path logic draws it, and the
            // results are appended into one Path.
            val polygon = Polygon().also { p -> p.coordinates = it }
            val polygonPath = polygon.loadRenderPath()
            path.addPath(polygonPath)
        }
        return path
    }

    override fun loadSelectionPoints(): List<TouchPoint> {
        TODO("Not yet implemented")
    }

    override fun updateBySelectionPoints(list: List<TouchPoint>) {
        TODO("Not yet implemented")
    }


}
