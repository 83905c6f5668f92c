/*
 * Searches book metadata with a regex and builds results in which the matched part of the title or
 * the author is shown in red. execute runs the regex, built from pattern and options, over every
 * entry in the bundle's metadata list. When isSearchAll is set, it also runs over deleted entries
 * that are recent reads. Each match is appended to result, and nothing in this class empties that
 * list between runs.
 */
package com.vallezo.galaxy.booxreader.search.request

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import com.onegravity.rteditor.spans.ForegroundColorSpan
import com.vallezo.android.sdk.reader.db.extenstion.isRecentRead
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.galaxy.booxreader.common.base.BaseAppRequest
import com.vallezo.galaxy.booxreader.common.data.WorkBundle
import com.vallezo.galaxy.booxreader.search.data.SearchResult

class SearchBooksRequest(
    bundle: WorkBundle,
    private val pattern: String,
    private val isSearchAll: Boolean,
    options: Set<RegexOption>
) : BaseAppRequest(bundle) {

    private val options = options
    val result = mutableListOf<SearchResult>()

    override fun execute(bundle: WorkBundle) {
        val regex = Regex(pattern, options)
        bundle.getMetadataList().forEach { metadata ->
            matchMetadata(regex, metadata)?.let { result.add(it) }
        }
        if (isSearchAll) {
            bundle.getDeletedMetadataList { metadata -> metadata.isRecentRead }.forEach { metadata ->
                matchMetadata(regex, metadata)?.let { result.add(it) }
            }
        }
    }

    private fun matchMetadata(regex: Regex, metadata: Metadata): SearchResult? {
        // An empty title falls back to the name, so the name is what gets searched and shown in
        // that case.
        val text = metadata.title.ifEmpty { metadata.name }
        val titleMatcher = regex.find(text)?.let { matcher ->
            val spannable = buildHighlightedText(text, matcher.range)
            SearchResult(metadata).apply {
                name = spannable
                author = metadata.authors
            }
        }
        // When the title also matched, the same SearchResult is reused, so both fields end up
        // highlighted. Otherwise a new result is made with the plain title text.
        val authorMatcher = regex.find(metadata.authors)?.let { matcher ->
            val spannable = buildHighlightedText(metadata.authors, matcher.range)
            (titleMatcher ?: SearchResult(metadata).apply {
                name = text
            }).apply {
                author = spannable
            }
        }
        // Returns null when neither field matches, and execute then skips the entry.
        return titleMatcher ?: authorMatcher
    }

    private fun buildHighlightedText(text: String, range: IntRange): CharSequence {
        val spannable = SpannableString(text)
        applyHighlight(spannable, range)
        return spannable
    }

    private fun applyHighlight(spannable: SpannableString, range: IntRange) {
        // Clamping keeps the span inside the text. For example, with a length of 5 and a range of
        // 3..7, start stays 3 and end becomes 5.
        val start = range.first.coerceIn(0, spannable.length - 1)
        val end = (range.last + 1).coerceIn(0, spannable.length)
        // The span is set only when the clamped start is a real character position and does not
        // pass end.
        if (start in 0..end && start < spannable.length) {
            spannable.setSpan(ForegroundColorSpan(Color.RED), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
    }
}
