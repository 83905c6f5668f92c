/*
 * Navigation actions for reader pages, where table-of-contents jumps always go by page id.
 */
package com.vallezo.galaxy.booxreader.read.helper.action

import com.vallezo.android.sdk.replicator.note.db.model.VirtualTocModel
import com.vallezo.galaxy.booxreader.read.viewmodel.ReaderBookViewModel

class DocReaderPageActionHelper(viewModel: ReaderBookViewModel) : IDocActionHelper(viewModel) {

    override fun gotoToc(item: VirtualTocModel) {
        viewModel.gotoPosition(item.pageId)
    }

    /**
     * preRender is ignored here; the index goes to gotoReaderPage.
     */
    override fun gotoPageByProgress(index: Int, preRender: Boolean) {
        viewModel.gotoReaderPage(index)
    }
}
