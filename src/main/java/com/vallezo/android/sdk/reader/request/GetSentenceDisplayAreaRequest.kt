/*
 * Finds the sentence at a start position by trying each visible page in turn, and records the
 * first match. execute walks the visible page map and turns each content id into a reader
 * position, skipping entries that have no content, no id or an invalid position. For each
 * remaining page it moves the navigator there and asks the page data provider for the sentence.
 * The first non-null selection is relabelled with its box id and ends the loop. The finally block
 * always returns the navigator to the screen position saved before the loop, even when a lookup
 * throws.
 */
package com.vallezo.android.sdk.reader.request

import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.reader.ReaderBundle
import com.vallezo.android.sdk.reader.api.ReaderException
import com.vallezo.android.sdk.reader.api.ReaderSelection
import com.vallezo.android.sdk.reader.data.SentenceArgs
import com.vallezo.android.sdk.reader.extension.isInvalid

class GetSentenceDisplayAreaRequest(readerBundle: ReaderBundle, val args: SentenceArgs) : RxBaseReaderRequest(readerBundle) {

    var selection: ReaderSelection? = null

    @Throws(ReaderException::class)
    override fun execute(bundle: ReaderBundle) {
        val path = args.path
        val pageBoxMap = args.visiblePageMap
        if (path.isEmpty() || pageBoxMap.isEmpty()) {
            return
        }
        val reader = readerBundle.ensureReaderByPath(path) ?: return
        // Saved before any navigation so the finally block can put the visible page back.
        val screenStartPosition = reader.navigator.screenStartPosition
        try {
            for (entry in pageBoxMap) {
                val contentInfo = entry.value.contentInfo ?: continue
                val pageId = contentInfo.id ?: continue
                val pagePosition = reader.navigator.positionByPositionString(pageId)
                if (pagePosition.isInvalid()) {
                    continue
                }
                reader.navigator.gotoPosition(pagePosition)
                val sentence = reader.pageDataProvider.getSentence(args.startPosition, args.options)
                selection = sentence?.readerSelection
                if (selection != null) {
                    applyPageId(entry.value, selection!!)
                    break
                }
            }
        } finally {
            reader.navigator.gotoPosition(screenStartPosition)
        }

        onSelectionChanged(selection)
    }

    protected open fun onSelectionChanged(selection: ReaderSelection?) {
    }

    private fun applyPageId(boxInfo: BoxInfo, selection: ReaderSelection) {
        val rect = boxInfo.contentInfo ?: return
        if (rect.id == selection.pageRange().startPosition.asString()) {
            selection.updatePageId(boxInfo.id)
        }
    }

    companion object {
        const val DEBUG = false
    }
}
