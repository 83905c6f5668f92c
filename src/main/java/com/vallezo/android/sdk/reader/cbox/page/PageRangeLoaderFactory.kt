/*
 * Picks the loader type matching the strategy subtype. The sealed `when` covers both subtypes.
 */
package com.vallezo.android.sdk.reader.cbox.page

object PageRangeLoaderFactory {
    fun create(strategy: LoadStrategy): PageRangeListLoader =
        when (strategy) {
            is LoadStrategy.ChapterBased -> PageRangeChapterBasedLoader()
            is LoadStrategy.PageBased -> PageRangePageBasedLoader()
        }
}
