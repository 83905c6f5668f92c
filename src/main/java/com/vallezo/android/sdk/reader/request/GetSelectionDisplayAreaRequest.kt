/*
 * Selects on-screen text between two positions on one virtual page, finds that page's first and
 * last text runs, and keeps all three for the caller. execute resolves the reader by path and
 * moves the navigator to the page named by the page box's content id. It then asks the hit-test
 * manager for the three results. Each result that starts on that content page is relabelled with
 * the virtual page id. Only the main selection is passed to onSelectionChanged, which runs last.
 */
package com.vallezo.android.sdk.reader.request

import com.vallezo.android.sdk.reader.ReaderBundle
import com.vallezo.android.sdk.reader.api.ReaderException
import com.vallezo.android.sdk.reader.api.ReaderSelection
import com.vallezo.android.sdk.reader.data.SelectOnScreenArgs

class GetSelectionDisplayAreaRequest(readerBundle: ReaderBundle, val args: SelectOnScreenArgs) : RxBaseReaderRequest(readerBundle) {

    var selection: ReaderSelection? = null
    var firstText: ReaderSelection? = null
    var lastText: ReaderSelection? = null

    @Throws(ReaderException::class)
    override fun execute(bundle: ReaderBundle) {
        val path = args.path
        val virtualPage = args.virtualPageInfo
        val candidatePageBoxInfo = virtualPage.contentInfo ?: return
        if (path.isEmpty()) {
            return
        }
        val reader = readerBundle.ensureReaderByPath(path) ?: return
        val pagePosition = reader.navigator.positionByPositionString(candidatePageBoxInfo.id)
        // The navigator moves only when the screen starts elsewhere, so a call on the page already
        // shown keeps the current position.
        val needNavigation = reader.navigator.screenStartPosition != pagePosition
        if (needNavigation) {
            reader.navigator.gotoPosition(pagePosition)
        }
        selection = reader.hitTestManager.selectOnScreen(args.startPosition, args.endPosition)
        selection?.let {
            applyPageId(it)
        }
        firstText = reader.hitTestManager.firstText(pagePosition)
        lastText = reader.hitTestManager.lastText(pagePosition)
        firstText?.let {
            applyPageId(it)
        }
        lastText?.let {
            applyPageId(it)
        }

        onSelectionChanged(selection)
    }

    protected open fun onSelectionChanged(selection: ReaderSelection?) {
    }


    /**
     * The page id is replaced only when the selection's page range starts at the targeted content
     * id; any other selection keeps the id it was returned with.
     */
    private fun applyPageId(selection: ReaderSelection) {
        val rect = args.virtualPageInfo.contentInfo ?: return
        if (rect.id == selection.pageRange().startPosition.asString()) {
            selection.updatePageId(args.virtualPageInfo.id)
        }
    }

    companion object {
        const val DEBUG = false
    }
}
