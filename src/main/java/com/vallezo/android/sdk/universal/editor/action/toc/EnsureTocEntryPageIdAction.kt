/*
 * Makes sure a table-of-contents entry has a page id before later steps use it. A blank id is
 * resolved from the entry's page index with GetPageIdFromIndexAction, and the result is written
 * back onto the same entry object, which is then emitted.
 */
package com.vallezo.android.sdk.universal.editor.action.toc

import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.extension.safelyGetStr
import com.vallezo.android.sdk.replicator.note.db.model.VirtualTocModel
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.page.GetPageIdFromIndexAction

import io.reactivex.rxjava3.core.Observable

class EnsureTocEntryPageIdAction(editorBundle: EditorBundle,
                                 val tocEntry: VirtualTocModel) : RxBaseAppAction<VirtualTocModel>(editorBundle) {

    override fun create(): Observable<VirtualTocModel> {
        // An entry whose id is already non-blank is emitted unchanged, without a lookup.
        if (tocEntry.pageId.isNotBlank()) {
            return Observable.just(tocEntry)
        }
        return GetPageIdFromIndexAction(editorBundle, listOf(tocEntry.pageIndex)).build().doOnNext {
            tocEntry.pageId = it.firstOrNull().safelyGetStr()
        }.map {
            tocEntry
        }
    }
}
