/*
 * Builds a link's display title, appending a page remark formatted with the one-based page number
 * whenever pageIndex is zero or more.
 */
package com.vallezo.android.sdk.replicator.note.utils

import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.replicator.R

object ShapeLinkUtils {

    fun getLinkNoteDisplayTitle(title: String?, pageIndex: Int): String? {
        return if (pageIndex >= 0)
            title + ResManager.getString(R.string.link_page_default_remark, pageIndex + 1)
        else title
    }
}
