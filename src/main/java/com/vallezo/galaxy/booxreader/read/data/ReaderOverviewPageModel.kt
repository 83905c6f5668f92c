/*
 * Page entries for the reader overview, each holding an editor bundle and a page index. Subclasses
 * decide how gotoPage navigates and which key names the page in a cache. Reader pages call
 * gotoReaderPage and return the key given at construction. Virtual pages keep the default gotoPage
 * and take both index and key from their PageDataModel.
 */
package com.vallezo.galaxy.booxreader.read.data

import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.data.PageDataModel
import com.vallezo.galaxy.booxreader.read.viewmodel.ReaderBookViewModel

abstract class ReaderOverviewPageModel(val editorBundle: EditorBundle, val pageIndex : Int) {

    open fun gotoPage(viewModel: ReaderBookViewModel) {
        viewModel.gotoPage(pageIndex)
    }

    abstract fun toObjectCacheKey(): String

    class ReaderPageModel(editorBundle: EditorBundle, pageIndex : Int, private val cacheKey: String) : ReaderOverviewPageModel(editorBundle, pageIndex) {
        override fun gotoPage(viewModel: ReaderBookViewModel) {
            viewModel.gotoReaderPage(pageIndex)
        }

        override fun toObjectCacheKey(): String {
            return cacheKey
        }
    }

    class VirtualPageModel(editorBundle: EditorBundle, val pageDataModel: PageDataModel) : ReaderOverviewPageModel(editorBundle, pageDataModel.pageIndex) {
        override fun toObjectCacheKey(): String {
            return pageDataModel.toObjectCacheKey()
        }
    }
}
