/*
 * Ranks four-sided polygon candidates by list position, so Square precedes Rectangle and the
 * general Trapezoid comes last.
 */
package com.vallezo.android.sdk.hwr.service.comparator

object QuadPolygonSubclassComparator : SubclassComparator() {
    private val quadPolygonShapes = listOf(
        "Square", "Rectangle",
        "Rhombus", "Parallelogram",
        "Right-Trapezoid", "Isosceles-Trapezoid",
        "Trapezoid"
    )

    override val supportedShapes: List<String>
        get() = quadPolygonShapes

    override val priorityOrders: List<String>
        get() = quadPolygonShapes
}
