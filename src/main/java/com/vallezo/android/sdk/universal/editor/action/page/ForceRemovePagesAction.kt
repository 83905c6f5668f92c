/*
 * Removes pages in three steps, each started by flatMap only after the previous one emits. First
 * the virtual pages are marked removed and their unused content files are deleted. Next, note
 * content is removed for the ids that step returns. Finally the document is reopened, and the
 * chain emits true.
 */
package com.vallezo.android.sdk.universal.editor.action.page

import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.doc.ReopenDocumentAction

import io.reactivex.rxjava3.core.Observable

class ForceRemovePagesAction(editorBundle: EditorBundle, val pageIdList: List<String>) : RxBaseAppAction<Boolean>(editorBundle) {

    override fun create(): Observable<Boolean> {
        return Observable.just(this)
            .flatMap({
                removeVirtualPages()
            })
            .flatMap({
                // it holds the uniqueIds of the page models that the virtual step found, so
                // requested ids with no model never reach the note removal.
                removeNotePages(it)
            })
            .flatMap({
                // Reopening runs only after both removal steps have emitted.
                reopenDocument()
            })
            .map { true }
    }

    private fun removeVirtualPages(): Observable<List<String>> {
        return ForceRemoveVirtualPagesAction(editorBundle, pageIdList).build()
    }

    private fun removeNotePages(pageIdList: List<String>): Observable<Boolean> {
        return ForceRemoveNotePagesAction(editorBundle, pageIdList).build()
    }

    private fun reopenDocument(): Observable<*> {
        return ReopenDocumentAction(editorBundle)
            .build()
    }
}
