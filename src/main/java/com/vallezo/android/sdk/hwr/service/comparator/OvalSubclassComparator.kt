/*
 * Ranks Circle above Ellipse when both are candidates, by position in a two-entry list.
 */
package com.vallezo.android.sdk.hwr.service.comparator

object OvalSubclassComparator : SubclassComparator() {
    private val ovalShapes = listOf(
            "Circle", "Ellipse"
    )

    override val supportedShapes: List<String>
        get() = ovalShapes

    override val priorityOrders: List<String>
        get() = ovalShapes
}
