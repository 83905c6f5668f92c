/*
 * Orders line-like candidates by fixed position in one list, earlier entries ranking higher; that
 * list serves as both the supported set and the priority order.
 */
package com.vallezo.android.sdk.hwr.service.comparator

object LineSubclassComparator : SubclassComparator() {
    private val lineShapes = listOf(
            "Line",

            "Angle",

            "Bi-Arrow",
            "Bi-Curvy-Arrow",
            "Arrow",
            "Curvy-Arrow",

            "Curve",
            "Curly-Bracket",

            // wave line compare at last
            "Wave-Line"
    )

    override val supportedShapes: List<String>
        get() = lineShapes

    override val priorityOrders: List<String>
        get() = lineShapes
}
