/*
 * Builds Android Regions from paths and tests paths, points and rects against them. Path
 * containment samples the path at every unit of length and truncates each sampled position to
 * integer pixels before the lookup. Rect intersection first snaps the rect outward to integer
 * bounds. A list of regions is built with one region per path, and a point test succeeds at the
 * first region that contains the point.
 */
package com.vallezo.android.sdk.note.common.utils

import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.graphics.Region
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.extension.createRegion
import org.apache.commons.lang3.math.NumberUtils

object ShapeRegionUtils {

    /**
     * By default this passes an empty RectF with useDefaultRect false to the createRegion
     * extension.
     */
    fun createRegionByPath(path: Path, rectF: RectF = RectF(), useDefaultRect: Boolean = false): Region {
        return path.createRegion(rectF, useDefaultRect)
    }

    /**
     * Samples at lengths 0, 1, 2 and so on while below the total length. A path of length 2.5 is
     * checked at 0, 1 and 2, so its end point is not sampled. PathMeasure measures only the first
     * contour, and positions where getPosTan fails are skipped. A path of zero length returns
     * true.
     */
    fun containsPath(region: Region, path: Path): Boolean {
        val pathMeasure = PathMeasure(path, false)
        val totalLen = pathMeasure.length
        var totalStep = 0f
        while (totalStep < totalLen) {
            val points = FloatArray(2)
            val getTanResult = pathMeasure.getPosTan(totalStep, points, null)
            if (getTanResult && !region.contains(points[0].toInt(), points[1].toInt())) {
                return false
            }
            totalStep += NumberUtils.FLOAT_ONE
        }
        return true
    }

    /**
     * An empty list returns false. Coordinates are truncated toward zero before the integer
     * lookup.
     */
    fun containsPoint(regions: List<Region>, point: TouchPoint): Boolean {
        if (regions.isEmpty()) {
            return false
        }
        for (region in regions) {
            if (region.contains(point.x.toInt(), point.y.toInt())) {
                return true
            }
        }
        return false
    }

    fun createRegionsByPaths(paths: List<Path>): List<Region> {
        val regionList = mutableListOf<Region>()
        if (paths.isEmpty()) {
            return regionList
        }
        for (path in paths) {
            regionList.add(createRegionByPath(path))
        }
        return regionList
    }

    /**
     * op keeps the intersection in the temporary region and returns true only when that
     * intersection is non-empty.
     */
    fun intersects(region: Region, rect: RectF): Boolean {
        val otherRegion = Region()
        // NOTE: Region operations are based on integer operations, but our rect is float
        // setting to integer directly leads to errors, 5.6, 5.7 -> 5 , 5 . So we floor the
        // left and top and ceil the right and bottom here
        otherRegion.set(Math.floor(rect.left.toDouble()).toInt(), Math.floor(rect.top.toDouble()).toInt(), Math.ceil(rect.right.toDouble()).toInt(), Math.ceil(rect.bottom.toDouble()).toInt())
        // perform intersection operation
        val result = otherRegion.op(region, Region.Op.INTERSECT)
        return result
    }
}
