/*
 * Reports sidebar use as doc_sidebar. The given string is sent unchanged under the key
 * sidebar_type.
 */
package com.vallezo.android.sdk.event

data class StatisticsDocSidebarEvent(private val noteOutlineType: String) : BaseStatisticsEvent {
    override fun getEventId() = "doc_sidebar"

    override fun dataToMap(): Map<String, String> {
        val map = mutableMapOf<String,String>()
        map["sidebar_type"] = noteOutlineType
        return map
    }

}
