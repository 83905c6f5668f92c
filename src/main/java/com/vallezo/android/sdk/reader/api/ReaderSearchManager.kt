package com.vallezo.android.sdk.reader.api

interface ReaderSearchManager {
    /**
     * @param currentPage page been loaded
     * @param options search option
     * @param clear whether existing results are cleared
     * @return return `false` if failed for any reason otherwise `true`
     */
    fun searchInPage(currentPage: Int, options: ReaderSearchOptions, clear: Boolean): Boolean {
        // The default reports failure, so a manager without search support is never taken as
        // having succeeded.
        return false
    }

    /**
     * Navigation also returns false by default, meaning no move took place.
     */
    fun searchPrevious(options: ReaderSearchOptions): Boolean {
        return false
    }

    fun searchNext(options: ReaderSearchOptions): Boolean {
        return false
    }

    fun searchResults(): List<ReaderSelection> {
        return listOf()
    }
}
