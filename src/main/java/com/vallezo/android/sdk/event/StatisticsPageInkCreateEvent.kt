/*
 * Builds a page-ink-create statistics event. Its map holds one entry: the PageInkCreateFrom
 * constant's name, lowercased with Locale.ROOT so the text does not depend on device locale.
 */
package com.vallezo.android.sdk.event

import com.vallezo.android.sdk.data.PageInkCreateFrom
import java.util.Locale

data class StatisticsPageInkCreateEvent(
        private val pageInkCreateFrom : PageInkCreateFrom
): BaseStatisticsEvent {
    override fun getEventId(): String = "page_ink_create"

    override fun dataToMap(): Map<String, String> = mutableMapOf<String, String>().also{
        it["page_ink_create_from"]= pageInkCreateFrom.name.lowercase(Locale.ROOT)
    }

}
