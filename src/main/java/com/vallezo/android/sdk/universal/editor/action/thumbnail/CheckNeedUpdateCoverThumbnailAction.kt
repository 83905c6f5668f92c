/*
 * Decides whether the cover thumbnail for a page index must be regenerated. On the core side it
 * reads the virtual policy's own verdict and the note id behind that virtual page. On the note
 * side it checks whether the cached note page with that id is dirty. It emits true when either
 * check says so.
 */
package com.vallezo.android.sdk.universal.editor.action.thumbnail

import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.createCoreObservable
import com.vallezo.android.sdk.universal.editor.action.extension.createNoteObservable
import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage.getCacheNotePage

class CheckNeedUpdateCoverThumbnailAction(editorBundle: EditorBundle, var pageIndex: Int): RxBaseAppAction<Boolean>(editorBundle) {

    /**
     * Written in the first stage and read in the final map, so the stages must run in this order
     * on the same instance.
     */
    private var needUpdateCoverByVirtualPage = false
    override fun create(): Observable<Boolean> {
        return createCoreObservable {
            needUpdateCoverByVirtualPage = it.virtualPolicy.isNeedUpdateCover(pageIndex)
            // When the virtual page, its box or its note info is absent, the fallback id is passed
            // on to the note lookup instead.
            it.virtualPolicy.getVirtualPage(pageIndex)?.box?.noteInfo?.id ?: ""
        }.flatMap { pageId ->
            createNoteObservable {
                // A page that is not in the cache counts as clean.
                val notePageDirty = it.noteDoc.getCacheNotePage(pageId)?.isDirty ?: false
                notePageDirty
            }
        }.map { notePageDirty ->
            Debug.d(toSimpleNameString(), "pageIndex = $pageIndex, notePageDirty = $notePageDirty, isNeedUpdateCoverByCheckVirtualPage = $needUpdateCoverByVirtualPage")
            // A clean page with a policy verdict of true emits true, and so does a dirty page with
            // a verdict of false.
            notePageDirty || needUpdateCoverByVirtualPage
        }
    }
}
