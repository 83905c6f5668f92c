/*
 * Filters the children of one OPDS item by a regular expression on their feed titles. execute
 * keeps each child whose title matches and adds a copy whose searchTitle shows the first match in
 * red, leaving the original child unchanged. Matching ignores case unless other options are
 * passed.
 */
package com.vallezo.galaxy.booxreader.bookshelf.request

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import com.onegravity.rteditor.spans.ForegroundColorSpan
import com.vallezo.galaxy.booxreader.bookshelf.data.OPDSItemViewModel
import com.vallezo.galaxy.booxreader.common.base.BaseAppRequest
import com.vallezo.galaxy.booxreader.common.data.WorkBundle

class SearchOPDSRequest(bundle: WorkBundle,
                        private val model: OPDSItemViewModel,
                        private val pattern: String,
                        private val options: Set<RegexOption> = setOf(RegexOption.IGNORE_CASE)): BaseAppRequest(bundle) {

    val result: MutableList<OPDSItemViewModel> = mutableListOf()

    override fun execute(bundle: WorkBundle) {
        // An invalid pattern makes the Regex constructor throw, ending execute before any result
        // is added.
        val regex = Regex(pattern, options)
        model.children.forEach { child ->
            val match = regex.find(child.feed.title)
            if (match != null) {
                result += createHighlightedItem(child, match.range)
            }
        }
    }

    private fun applyHighlight(spannable: SpannableString, range: IntRange) {
        // Clamps the match to the title; for title "Moby Dick" and match 5..8, the span covers
        // index 5 up to 9 exclusive.
        val start = range.first.coerceIn(0, maxOf(spannable.length - 1, 0))
        val end = (range.last + 1).coerceIn(0, spannable.length)

        if (start <= end && start < spannable.length) {
            spannable.setSpan(
                ForegroundColorSpan(Color.RED),
                start,
                end,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
    }
    private fun buildHighlightedTitle(title: String, range: IntRange): CharSequence {
        val spannable = SpannableString(title)
        applyHighlight(spannable, range)
        return spannable
    }

    private fun createHighlightedItem(
        child: OPDSItemViewModel,
        range: IntRange
    ): OPDSItemViewModel {
        // The copy shares the child's feed.
        return OPDSItemViewModel(child.feed).apply {
            searchTitle = buildHighlightedTitle(child.feed.title, range)
        }
    }
}
