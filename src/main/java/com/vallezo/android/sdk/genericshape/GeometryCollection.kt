/*
 * Joins several geometries into one compound render path by appending each member's path in array
 * order. It is used like any single Geometry.
 */
package com.vallezo.android.sdk.genericshape

import android.graphics.Path

import com.vallezo.android.sdk.base.data.TouchPoint

class GeometryCollection(val geometries: Array<Geometry>) : Geometry() {
    override var type = "GeometryCollection"

    override fun loadRenderPath(): Path {
        val compoundPath = Path()

        geometries.forEach { geometry ->
            compoundPath.addPath(geometry.loadRenderPath())
        }

        // close() acts only on the contour that is open at that moment, which is the last one
        // appended.
        compoundPath.close()
        return compoundPath
    }

    override fun loadSelectionPoints(): List<TouchPoint> {
        TODO("Not yet implemented")
    }

    override fun updateBySelectionPoints(list: List<TouchPoint>) {
        TODO("Not yet implemented")
    }
}
