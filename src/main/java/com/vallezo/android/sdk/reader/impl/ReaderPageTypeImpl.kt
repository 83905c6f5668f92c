/*
 * Records a page's kind as a bit mask: the add methods OR in the text or Onyx flag, and each check
 * tests only its own bit, so a page can be both text and Onyx.
 */
package com.vallezo.android.sdk.reader.impl

import com.vallezo.android.sdk.reader.api.ReaderPageType

class ReaderPageTypeImpl(var pageType: Int = 0) : ReaderPageType {

    fun addTextPageFlag() {
        pageType = pageType or PAGE_TYPE_TEXT_PAGE
    }

    fun addOnyxPageFlag() {
        pageType = pageType or PAGE_TYPE_ONYX_PAGE
    }

    companion object {
        const val PAGE_TYPE_UNKNOWN = 0
        const val PAGE_TYPE_TEXT_PAGE = 1
        const val PAGE_TYPE_ONYX_PAGE = 2
        /**
         * Shared instance with mask 0, so both checks return false on it.
         */
        val dummy: ReaderPageType = ReaderPageTypeImpl()
    }

    override fun isOnyxPage(): Boolean {
        return pageType and PAGE_TYPE_ONYX_PAGE == PAGE_TYPE_ONYX_PAGE
    }

    override fun isTextPage(): Boolean {
        return pageType and PAGE_TYPE_TEXT_PAGE == PAGE_TYPE_TEXT_PAGE
    }
}
