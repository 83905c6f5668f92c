/*
 * Ranks triangle candidates by list position, putting Right-Triangle first and the general
 * Triangle last.
 */
package com.vallezo.android.sdk.hwr.service.comparator

object TriangleSubclassComparator : SubclassComparator() {
    private val triangleShapes = listOf(
            "Right-Triangle", "Regular-Triangle",
            "Isosceles-Triangle", "Triangle"
    )

    override val supportedShapes: List<String>
        get() = triangleShapes

    override val priorityOrders: List<String>
        get() = triangleShapes
}
