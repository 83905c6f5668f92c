/*
 * Frees note page memory by saving and unloading the loaded pages of the editor's note document
 * that are not in the visible box list. create reads the visible box ids on mainUIScheduler, then
 * switches to the note scheduler for the save and unload. It then logs when Debug.debug is set and
 * emits the action itself. The visible set is taken before the switch, so the page work gets a
 * finished set of ids.
 */
package com.vallezo.android.sdk.universal.editor.action.doc

import android.util.Log
import com.vallezo.android.sdk.base.extension.diff
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.note.common.document.doc.NoteDocCache
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import com.vallezo.android.sdk.universal.editor.extension.visibleBoxList
import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.toBoxIdSet

class ReleaseNoteMemoryAction(editorBundle: EditorBundle) : RxBaseAppAction<ReleaseNoteMemoryAction>(editorBundle) {

    override fun create(): Observable<ReleaseNoteMemoryAction> {
        return Observable.just(this).observeOn(mainUIScheduler)
            .map {
                editorBundle.visibleBoxList().toBoxIdSet()
            }.observeOn(editorBundle.noteScheduler())
            .doOnNext {
                saveAndUnloadHiddenPages(it)
            }.doOnNext {
                if (Debug.debug) {
                    Log.d(Debug.TAG, "release " + editorBundle.toSimpleNameString() + " note memory")
                }
            }.map {
                this
            }
    }

    private fun saveAndUnloadHiddenPages(visibleIdSet: Set<String>) {
        val noteDoc = editorBundle.noteBundle().noteDoc
        // Collects the ids of every loaded page and diffs them against the visible ids; the
        // resulting set is handed to NoteDocCache.saveAndUnloadPage.
        val unloadIds = noteDoc.loadedNotePages.map {
            it.pageUniqueId
        }.toSet().diff(visibleIdSet)
        NoteDocCache.saveAndUnloadPage(noteDoc, unloadIds)
    }

}
