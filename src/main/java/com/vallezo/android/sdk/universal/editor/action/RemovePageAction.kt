/*
 * Removes the single page at pageIndex by first resolving that index to a page id, then removing
 * by id list.
 */
package com.vallezo.android.sdk.universal.editor.action

import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.page.GetPageIdFromIndexAction
import io.reactivex.rxjava3.core.Observable

class RemovePageAction(editorBundle: EditorBundle) : RxBaseAppAction<RemovePageAction>(editorBundle) {
    /**
     * Defaults to the first page. It must be set before build, because create reads it only when
     * the pipeline is assembled.
     */
    var pageIndex = 0

    override fun create(): Observable<RemovePageAction> {
        return GetPageIdFromIndexAction(editorBundle, listOf(pageIndex)).build()
            .flatMap { RemovePageByIdListAction(editorBundle, it).build() }
            .map { this }
    }
}
