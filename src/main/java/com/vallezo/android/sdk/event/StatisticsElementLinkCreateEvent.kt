/*
 * Reports that a link to an element was created, as element_link_create, tagged with the element's
 * type.
 */
package com.vallezo.android.sdk.event

import com.vallezo.android.sdk.data.ElementType

class StatisticsElementLinkCreateEvent(
    private val elementType: ElementType
) : BaseStatisticsEvent {
    override fun getEventId() = "element_link_create"

    override fun dataToMap(): Map<String, String> {
        val map = mutableMapOf<String,String>()
        // The ElementType constant name is lowercased, so FOO_BAR becomes foo_bar.
        map["element_type"] = elementType.name.lowercase()
        return map
    }
}
