/*
 * Analytics event for adding a tag, reporting the source and type enum constants. Being a data
 * class, two events with the same source and type compare equal.
 */
package com.vallezo.android.sdk.event

import com.vallezo.android.sdk.data.TagAddFrom
import com.vallezo.android.sdk.data.TagAddType

import java.util.LinkedHashMap

data class StatisticsTagAddEvent(private val tagAddFrom: TagAddFrom, private val tagAddType: TagAddType) :
    BaseStatisticsEvent {
    override fun getEventId(): String {
        return "tag_add"
    }

    override fun dataToMap(): Map<String, String> {
        // LinkedHashMap keeps the source key ahead of the type key when iterated.
        val map = LinkedHashMap<String, String>()
        // The enum constant name is lowercased, so a constant named ABC is sent as abc; renaming a
        // constant changes the reported value.
        map["tag_add_from"] = tagAddFrom.name.lowercase()
        map["tag_add_type"] = tagAddType.name.lowercase()
        return map
    }
}
