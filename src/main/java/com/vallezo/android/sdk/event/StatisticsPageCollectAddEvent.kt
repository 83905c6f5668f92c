/*
 * Builds a page-collect-add statistics event. Its map holds one entry: the PageCollectAddFrom
 * constant's name, lowercased with Locale.ROOT so the text does not depend on device locale.
 */
package com.vallezo.android.sdk.event

import com.vallezo.android.sdk.data.PageCollectAddFrom
import java.util.Locale

data class StatisticsPageCollectAddEvent(
        private val pageCollectAddFrom: PageCollectAddFrom
): BaseStatisticsEvent {
    override fun getEventId(): String = "page_collect_add"

    override fun dataToMap(): Map<String, String> = mutableMapOf<String, String>().also{
        it["page_collect_add_from"] = pageCollectAddFrom.name.lowercase(Locale.ROOT)
    }
}
