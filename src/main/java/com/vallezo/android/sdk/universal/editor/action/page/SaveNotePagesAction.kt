/*
 * Saves note pages, then deletes their stashed shapes and clears their stash counts in the UI note
 * info. When no ids are given, it uses every loaded page. create resolves the ids on the note
 * scheduler, runs the save request synchronously, chains DeleteStashShapeAction, and emits true
 * per emission.
 */
package com.vallezo.android.sdk.universal.editor.action.page

import com.vallezo.android.sdk.note.request.page.SaveNotePageByIdsRequest
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.flush.DeleteStashShapeAction
import com.vallezo.android.sdk.universal.editor.extension.docId
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler

import io.reactivex.rxjava3.core.Observable

class SaveNotePagesAction(editorBundle: EditorBundle, private var pageIdList: List<String> = listOf()) : RxBaseAppAction<Boolean>(editorBundle) {


    /**
     * An empty list is replaced by the loaded pages' ids and stored back in the field, so later
     * reads of pageIdList see the resolved ids.
     */
    private fun resolvePageIds(): List<String> {
        if (pageIdList.isEmpty()) {
            pageIdList = editorBundle.noteBundle().noteDoc.loadedNotePages.map {
                it.pageUniqueId
            }
        }
        return pageIdList
    }


    override fun create(): Observable<Boolean> {
        return Observable.just(this)
            .observeOn(editorBundle.noteScheduler())
            .map {
                resolvePageIds()
            }
            .doOnNext {
                SaveNotePageByIdsRequest(editorBundle.noteBundle(), it).execute()
            }
            .flatMap { DeleteStashShapeAction(editorBundle, editorBundle.docId(), it).build() }
            .doOnNext { editorBundle.uiBundle.noteInfo.clearPageStashCount(pageIdList) }
            .map { true }
    }

}
