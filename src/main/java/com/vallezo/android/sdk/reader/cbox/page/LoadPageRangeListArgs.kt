/*
 * Input bundle for a page range loader: pin position, chapters, strategy.
 */
package com.vallezo.android.sdk.reader.cbox.page

import com.vallezo.engine.sdk.PinPosition

data class LoadPageRangeListArgs(
    val pinPosition: PinPosition,
    val bookChapters: List<LayoutChapter>,
    val strategy: LoadStrategy,
)
