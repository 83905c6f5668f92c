/*
 * Base for document navigation actions, forwarding TOC and progress jumps to ReaderBookViewModel;
 * subclasses may override either route.
 */
package com.vallezo.galaxy.booxreader.read.helper.action

import com.vallezo.android.sdk.base.utils.PageInfoUtils
import com.vallezo.android.sdk.replicator.note.db.model.VirtualTocModel
import com.vallezo.galaxy.booxreader.read.viewmodel.ReaderBookViewModel

abstract class IDocActionHelper(
    val viewModel: ReaderBookViewModel
) {
    open fun gotoToc(item: VirtualTocModel) {
        // A TOC entry whose index PageInfoUtils rejects falls back to its page id.
        if (PageInfoUtils.isValidPage(item.pageIndex)) {
            viewModel.gotoPage(item.pageIndex)
        } else {
            viewModel.gotoPosition(item.pageId)
        }
    }

    open fun gotoPageByProgress(index: Int, preRender: Boolean) {
        viewModel.gotoPage(index, preRender)
    }
}
