/*
 * Compares two candidates by position in priorityOrders, the earlier one ranking higher; indexes 0
 * and 3 give -3.
 */
package com.vallezo.android.sdk.hwr.service.comparator

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.GeometryArgs

abstract class SubclassComparator : ShapeCandidateComparator {
    abstract val priorityOrders: List<String>

    override fun compare(firstShape: String, nextShape: String,
                         firstShapeArgs: GeometryArgs,
                         nextShapeArgs: GeometryArgs,
                         originPoints: List<TouchPoint>): Int {
        // A shape missing from the list gets index -1, ranking above every listed shape.
        return priorityOrders.indexOf(firstShape) - priorityOrders.indexOf(nextShape)
    }
}
