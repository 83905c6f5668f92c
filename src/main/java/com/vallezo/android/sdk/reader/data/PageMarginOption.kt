/*
 * Exposes four page margins as Int properties that read and write straight through to the repo
 * under fixed keys, so nothing is cached here and each access goes to the repo.
 */
package com.vallezo.android.sdk.reader.data

import com.vallezo.android.sdk.reader.db.data.MetaExtraAttributesRepo

class PageMarginOption(var repo: MetaExtraAttributesRepo) {

    companion object {
        const val PAGE_TOP_MARGIN = "page_top_margin"
        const val PAGE_LEFT_MARGIN = "page_left_margin"
        const val PAGE_RIGHT_MARGIN = "page_right_margin"
        const val PAGE_BOTTOM_MARGIN = "page_bottom_margin"
        /**
         * Passed to the repo as the fallback on every margin read, so -1 is what callers get
         * whenever the repo falls back to the default.
         */
        const val INVALID_PAGE_MARGIN = -1
    }

    var topMargin: Int
        get() = repo.getInt(PAGE_TOP_MARGIN, INVALID_PAGE_MARGIN)
        set(margin) = repo.putInt(PAGE_TOP_MARGIN, margin)

    var leftMargin: Int
        get() = repo.getInt(PAGE_LEFT_MARGIN, INVALID_PAGE_MARGIN)
        set(margin) = repo.putInt(PAGE_LEFT_MARGIN, margin)

    var rightMargin: Int
        get() = repo.getInt(PAGE_RIGHT_MARGIN, INVALID_PAGE_MARGIN)
        set(margin) = repo.putInt(PAGE_RIGHT_MARGIN, margin)

    var bottomMargin: Int
        get() = repo.getInt(PAGE_BOTTOM_MARGIN, INVALID_PAGE_MARGIN)
        set(margin) = repo.putInt(PAGE_BOTTOM_MARGIN, margin)

}
