/*
 * Picks the page-action helper that matches the current book's layout. Fixed-layout documents get
 * the virtual-page helper and all others get the reader-page helper. Both helpers are built once
 * at construction and kept in a map keyed by mode. The getter re-resolves the mode on every read,
 * so it follows later changes to the view model's editor bundle without rebuilding any helper.
 */
package com.vallezo.galaxy.booxreader.read.manager

import com.vallezo.android.sdk.reader.data.isFixed
import com.vallezo.android.sdk.universal.editor.extension.getDocLayoutType
import com.vallezo.galaxy.booxreader.read.helper.action.DocReaderPageActionHelper
import com.vallezo.galaxy.booxreader.read.helper.action.DocVirtualPageActionHelper
import com.vallezo.galaxy.booxreader.read.helper.action.IDocActionHelper
import com.vallezo.galaxy.booxreader.read.viewmodel.ReaderBookViewModel

class ReaderHelperManager(val readerBookViewModel: ReaderBookViewModel) {
    enum class ReaderPageMode {
        VirtualPage,
        ReaderPage
    }
    /**
     * Both helpers are created eagerly and share the same view model; the getter below only looks
     * them up.
     */
    private val docActionHelpers = mapOf<ReaderPageMode, IDocActionHelper>(
        ReaderPageMode.VirtualPage to DocVirtualPageActionHelper(readerBookViewModel),
        ReaderPageMode.ReaderPage to DocReaderPageActionHelper(readerBookViewModel),
    )

    /**
     * A null editor bundle resolves to VirtualPage, the same result as a fixed layout.
     */
    private fun resolvePageMode(bookViewModel: ReaderBookViewModel): ReaderPageMode {
        val bundle = bookViewModel.editorBundle ?: return ReaderPageMode.VirtualPage // 防御空指针
        return if (bundle.getDocLayoutType().isFixed()) {
            ReaderPageMode.VirtualPage
        } else {
            ReaderPageMode.ReaderPage
        }

    }

    /**
     * This is recomputed on each access, so a reference held by a caller can go stale if the
     * bundle or its layout type changes.
     */
    val docActionHelper :IDocActionHelper
        get() {
            val mode = resolvePageMode(readerBookViewModel)
            return checkNotNull(docActionHelpers[mode] ?: docActionHelpers[ReaderPageMode.VirtualPage]) // 兜底返回虚拟页
        }

}
