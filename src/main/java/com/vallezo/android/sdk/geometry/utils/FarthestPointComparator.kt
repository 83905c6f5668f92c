/*
 * Orders points by ascending distance to a fixed reference point, so the largest element is the
 * farthest.
 */
package com.vallezo.android.sdk.geometry.utils

import com.vallezo.android.sdk.base.data.TouchPoint

class FarthestPointComparator(private val reference: TouchPoint) : Comparator<TouchPoint> {
    override fun compare(o1: TouchPoint, o2: TouchPoint): Int {
        return (GeometryUtils.distanceTo(o1, reference) compareTo GeometryUtils.distanceTo(o2, reference))
    }
}
