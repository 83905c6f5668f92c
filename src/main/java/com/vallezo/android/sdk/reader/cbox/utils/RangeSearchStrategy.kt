/*
 * Runs one native search over the span between the search start position and the options'
 * from-position, adding every converted result to the caller's list. Unlike the full search it
 * makes a single engine call with no abort hook, and returns false only when the from-position is
 * invalid.
 */
package com.vallezo.android.sdk.reader.cbox.utils

import com.vallezo.android.sdk.reader.api.ReaderSearchOptions
import com.vallezo.android.sdk.reader.api.ReaderSelection
import com.vallezo.android.sdk.reader.cbox.CBoxDocument
import com.vallezo.android.sdk.reader.extension.isValid

class RangeSearchStrategy(val options: ReaderSearchOptions, val list: MutableList<ReaderSelection>) : CBoxDocumentSearchStrategy {

    override fun executeSearch(cBoxDocument: CBoxDocument): Boolean {
        val startPosition = getStartPosition(options, cBoxDocument)
        val nativeSearchOptions = createSearchOptions(options, cBoxDocument)
        val total = cBoxDocument.totalPage
        // Start position and search options are built before this check, so they exist even when
        // the search is refused.
        if (!options.fromPosition().isValid()) return false
        val currentPosition = cBoxDocument.toEnginePosition(options.fromPosition())
        var maxDrawPosition = currentPosition.positionInt
        var minDrawPosition = startPosition
        // The ends are swapped when needed so the engine gets start <= end, e.g. start 900 and
        // current 400 search from 400 to 900.
        if (minDrawPosition > maxDrawPosition) {
            maxDrawPosition = startPosition.also { minDrawPosition = maxDrawPosition }
        }
        nativeSearchOptions.run {
            setStartPosition(minDrawPosition)
            setEndPosition(maxDrawPosition)
        }
        // Progress is reported once, before the search, using the options' from-page.
        options.progressCallback()?.apply {
            onProgress(options.fromPage(), total)
        }
        val nativeSelections = cBoxDocument.neoBaseNative.search(nativeSearchOptions)
        for (selection in nativeSelections) {
            val selectionImpl = cBoxDocument.convertToReaderSelection(selection)
            list.add(selectionImpl)
        }
        return true
    }
}
