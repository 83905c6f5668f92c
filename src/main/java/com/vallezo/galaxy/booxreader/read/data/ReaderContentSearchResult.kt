/*
 * Wraps a search hit and its chapter name, and formats it for display as highlighted text in
 * context, a 1-based page number and a start position string.
 */
package com.vallezo.galaxy.booxreader.read.data

import android.text.Spannable
import android.text.SpannableString
import com.onegravity.rteditor.spans.ForegroundColorSpan
import com.vallezo.android.sdk.reader.api.ReaderSelection
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.galaxy.booxreader.R

class ReaderContentSearchResult(val readerSelection: ReaderSelection, val chapterName: String) {

    fun getContent(): CharSequence {
        val content: String = readerSelection.leftText() + readerSelection.text() + readerSelection.rightText()
        val ssb = SpannableString(content)
        // The highlight covers only the matched text, which begins right after leftText; with
        // leftText "ab" and text "cd" the span runs from 2 to 4.
        val start: Int = readerSelection.leftText().length
        val end: Int = start + readerSelection.text().length
        ssb.setSpan(
            ForegroundColorSpan(
                ThemeUtils.getColorById(
                    R.color.theme_reader_primary_500
                )
            ), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        return ssb
    }

    fun pageNumber(): String {
        // pageIndex is 0-based, so index 0 displays as "1".
        return (readerSelection.pageIndex() + 1).toString()
    }

    fun getPosition(): String {
        return readerSelection.pageRange().startPosition.asString()
    }

}
