/*
 * Collects the points where something meets each of four edges, in one list per edge. The single
 * accessors and distinctCollision read only the first point of each list, so they throw on an
 * empty list; hasDisjointEdge reports whether any edge has no point at all.
 */
package com.vallezo.android.sdk.geometry.data

import com.vallezo.android.sdk.base.data.TouchPoint

data class BoundCollision(val leftJoins: List<TouchPoint>,
                          val rightJoins: List<TouchPoint>,
                          val topJoins: List<TouchPoint>,
                          val bottomJoins: List<TouchPoint>) {

    fun distinctCollision(): List<TouchPoint> {
        return listOf(singleLeft(), singleTop(), singleRight(), singleBottom())
    }

    fun hasDisjointEdge(): Boolean {
        return leftJoins.isEmpty() || rightJoins.isEmpty() || topJoins.isEmpty() || bottomJoins.isEmpty()
    }

    fun singleBottom(): TouchPoint {
        return bottomJoins[0]
    }

    fun singleLeft(): TouchPoint {
        return leftJoins[0]
    }

    fun singleRight(): TouchPoint {
        return rightJoins[0]
    }

    fun singleTop(): TouchPoint {
        return topJoins[0]
    }
}
