/*
 * Chooses the page index whose thumbnail serves as the cover and emits it once from the core
 * observable. The order of preference is: the first page when the work feature asks for it, then a
 * caller-given index within the current page count, then the index of the policy's cover virtual
 * page, and finally the current page.
 */
package com.vallezo.android.sdk.universal.editor.action.thumbnail

import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.createCoreObservable
import com.vallezo.android.sdk.universal.editor.extension.currentPageIndex
import com.vallezo.android.sdk.universal.editor.extension.currentPageNumber
import com.vallezo.android.sdk.universal.editor.extension.getWorkFeature
import io.reactivex.rxjava3.core.Observable

class ComputeCoverThumbnailPageIndexAction(editorBundle: EditorBundle, var pageIndex: Int? = null) :
    RxBaseAppAction<Int>(editorBundle) {

    private fun computePageIndex(): Int {
        if (editorBundle.workBundle.getWorkFeature().useFirstPageAsCoverPage()) {
            return 0
        }
        // With 5 pages, a given index of 4 is returned as is, while 5 falls through to the policy
        // lookup.
        if (pageIndex != null && pageIndex!! < editorBundle.currentPageNumber()) {
            return pageIndex!!
        }

        // Shadows the property; -1 means no cover page was found.
        var pageIndex = -1
        editorBundle.workBundle.virtualPolicy.getCoverPage()?.let {
            pageIndex = editorBundle.workBundle.virtualPolicy.getVirtualPageIndex(it.box.id)
        }

        // Any negative value, whether no cover page exists or the policy returned a negative
        // index, falls back to the current page.
        if (pageIndex < 0) {
            pageIndex = editorBundle.currentPageIndex()
        }
        // Only this last path stores its result in the property; the two earlier returns leave it
        // unchanged.
        this.pageIndex = pageIndex
        return this.pageIndex!!
    }

    override fun create(): Observable<Int> {
        return createCoreObservable{
            computePageIndex()
        }
    }
}
