/*
 * Reports tag creation as tag_create, with tag_create_from holding the TagCreateFrom name in
 * lowercase. As a data class, two events with the same source are equal.
 */
package com.vallezo.android.sdk.event

import com.vallezo.android.sdk.data.TagCreateFrom

data class StatisticsCreateTagEvent(private val tagCreateFrom: TagCreateFrom) : BaseStatisticsEvent {
    override fun getEventId() = "tag_create"

    override fun dataToMap(): Map<String, String> {
        val map = mutableMapOf<String,String>()

        map["tag_create_from"] = tagCreateFrom.name.lowercase()

        return map
    }
}
