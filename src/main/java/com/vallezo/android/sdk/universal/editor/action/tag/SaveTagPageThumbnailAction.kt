/*
 * Saves a page's thumbnail and then records that thumbnail step's orientation on the page's tag
 * model. create runs SavePageThumbnailAction, switches to the note scheduler and passes its string
 * result through unchanged.
 */
package com.vallezo.android.sdk.universal.editor.action.tag

import com.vallezo.android.sdk.base.data.Orientation
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.note.db.updatePageTagModelOrientation
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.thumbnail.SavePageThumbnailAction
import com.vallezo.android.sdk.universal.editor.extension.docId
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler

import io.reactivex.rxjava3.core.Observable

class SaveTagPageThumbnailAction(editorBundle: EditorBundle,
                                 val pageId: String)
    : RxBaseAppAction<String>(editorBundle) {

    override fun create(): Observable<String> {
        val action = SavePageThumbnailAction(editorBundle, pageId)
        return action.build()
                .observeOn(editorBundle.noteScheduler())
                .doOnNext {
                    // action.orientation is read only after the thumbnail action has emitted, so
                    // it holds the value left by that run.
                    updatePageOrientation(action.orientation)
                }.map { it }
    }

    @Throws(Exception::class)
    fun updatePageOrientation(orientation: Orientation) {
        KSyncBundle.getUserNoteProvider().updatePageTagModelOrientation(editorBundle.docId(), pageId, orientation)
    }
}
