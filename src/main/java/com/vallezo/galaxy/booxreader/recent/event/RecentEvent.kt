/*
 * Carries one user action, with optional book metadata and a view for a shared-element transition;
 * createSharedElement turns that view into the pairs a transition needs.
 */
package com.vallezo.galaxy.booxreader.recent.event

import android.util.Pair
import android.view.View
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel

class RecentEvent(val event: Event, val metadata: MetadataViewModel? = null, val sharedView: View? = null) {

    enum class Event {
        CLICK_BOOK,
        MANAGER_SINGLE_BOOK,
        MANAGER_BOOKS,
        BOOK_DETAIL,
        BOOK_DELETE
    }
    fun createSharedElement():Array<Pair<View, String>> {
        // Without a view there is no shared element, so callers get an empty array.
        if (sharedView == null) return emptyArray()
        return arrayOf(Pair(sharedView, ResManager.getStringSafely(R.string.transition_name_cover_img)))
    }
}
