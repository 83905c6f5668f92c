/*
 * Shared constants for reader timing and for preference keys: review-prompt intervals in
 * milliseconds, list display/category/sort keys, exit timings, batch size and dialog hide delay.
 */
package com.vallezo.galaxy.booxreader.settings.data

object ReaderConfigConst {
    /**
     * The `30L` makes the product `Long`: 86400*30*3*1000 = 7,776,000,000 ms (90 days), which
     * would overflow `Int`.
     */
    const val REVIEW_PROMPT_LATER_DURATION = 60*60*24*30L*3*1000
    /**
     * 86400*30*6*1000 = 15,552,000,000 ms, or 180 days.
     */
    const val REVIEW_PROMPT_SUPPORT_DURATION = 60*60*24*30L*6*1000
    /**
     * 7,200,000 ms still fits in an `Int`, so no `L` is needed.
     */
    const val REVIEW_PROMPT_READING_TIME = 60*60*2*1000 // 2hours

    const val LIBRARY_BOOK_LIST_DISPLAY_TYPE = "library_book_list_display_type"
    const val RECENT_BOOK_LIST_DISPLAY_TYPE = "recent_book_list_display_type"
    const val LIBRARY_BOOK_LIST_CATEGORY_TYPE = "library_book_list_category_type"
    const val LIBRARY_BOOK_LIST_SORT_TYPE = "library_book_list_sort_type"

    const val EXIT_INTERVAL_DURATION = 1500L
    const val EXIT_DEBOUNCE_DURATION = 100L

    const val COMMON_BATCH_DATA_COUNT = 1000

    const val DIALOG_DURATION_HIDE = 250L
}
