/*
 * Reports which full-document sidebar was used, sending the given outline type string unchanged
 * under the single key sidebar_type.
 */
package com.vallezo.android.sdk.event

data class StatisticsFullDocSidebarEvent(private val noteOutlineType: String) : BaseStatisticsEvent {
    override fun getEventId(): String =
        "full_doc_sidebar"

    override fun dataToMap(): Map<String, String> {
        return mutableMapOf(
            "sidebar_type" to noteOutlineType
        )
    }
}
