/*
 * Sets the orientation stored on a note's thumbnail resource, creating that resource when the note
 * has none, and saves the note model only when something actually changed. The work runs inside
 * the lambda given to createNoteObservable, which supplies the NoteBundle. The lambda returns the
 * action itself, which matches the Observable's type, so callers can read the applied orientation
 * afterwards.
 */
package com.vallezo.android.sdk.universal.editor.action.thumbnail

import com.vallezo.android.sdk.base.data.Orientation
import com.vallezo.android.sdk.base.extension.getOrElse
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.note.data.thumbnail.ThumbnailRes
import com.vallezo.android.sdk.replicator.note.db.saveNote
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.createNoteObservable

import io.reactivex.rxjava3.core.Observable

class UpdateThumbnailOrientationAction(editorBundle: EditorBundle,
                                       var orientation: Orientation = Orientation.PORTRAIT,
                                       var enableSaveNoteModel: Boolean = true) : RxBaseAppAction<UpdateThumbnailOrientationAction>(editorBundle) {

    override fun create(): Observable<UpdateThumbnailOrientationAction> {
        return createNoteObservable { noteBundle: NoteBundle ->
            val noteModel = noteBundle.noteDoc.noteModel
            var isNeedUpdateNoteModel = false
            // A missing thumbnail resource is replaced by a new one and marks the model dirty, so
            // it is persisted even when its orientation already matches.
            val thumbnailRes = noteModel.thumbnailRes.getOrElse {
                isNeedUpdateNoteModel = true
                ThumbnailRes.create(1, "")
            }
            if (thumbnailRes.orientation != orientation) {
                isNeedUpdateNoteModel = true
                thumbnailRes.orientation = orientation
            }
            noteModel.thumbnailRes = thumbnailRes
            // Setting enableSaveNoteModel to false skips only the save; the in-memory model still
            // gets the resource either way.
            if (enableSaveNoteModel && isNeedUpdateNoteModel) {
                KSyncBundle.getUserNoteProvider().saveNote(noteModel)
            }
            this.apply {
                Debug.d(toSimpleNameString(), "isNeedUpdateNoteModel = $isNeedUpdateNoteModel, orientation = $orientation")
            }
        }
    }
}
