/*
 * Writes a document's cover thumbnail and records the bitmap's orientation on the note. create
 * saves the bitmap through SaveBitmapToFileAction at the app thumbnail path and copies the
 * orientation it measured. It then gets a NoteProvider from EnsureNoteProviderAction, updates the
 * note on the KSyncBundle.observeOn scheduler and emits this action on the main thread. When args
 * carries no bitmap, nothing is written and the action is emitted at once.
 */
package com.vallezo.android.sdk.universal.editor.action.thumbnail

import android.graphics.Bitmap

import com.vallezo.android.sdk.base.data.Orientation
import com.vallezo.android.sdk.base.extension.getOrElse
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.common.path.ThumbnailPaths
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.note.data.thumbnail.ThumbnailRes
import com.vallezo.android.sdk.replicator.note.db.NoteProvider
import com.vallezo.android.sdk.replicator.note.db.loadNote
import com.vallezo.android.sdk.replicator.note.db.saveNote
import com.vallezo.android.sdk.universal.editor.action.common.EnsureNoteProviderAction
import com.vallezo.android.sdk.universal.editor.data.SaveCoverThumbnailArgs

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

class SaveCoverThumbnailAction(val args: SaveCoverThumbnailArgs) : RxBaseAction<SaveCoverThumbnailAction>() {

    /**
     * Filled in by saveThumbnailFile before updateNoteThumbnail reads it; flatMap ensures the file
     * save emits before the provider step runs.
     */
    var orientation = Orientation.PORTRAIT

    override fun create(): Observable<SaveCoverThumbnailAction> {
        val bitmap = args.bitmap ?: return Observable.just(this)
        return saveThumbnailFile(bitmap)
                .flatMap { EnsureNoteProviderAction().build() }
                .observeOn(KSyncBundle.observeOn)
                .doOnNext { updateNoteThumbnail(it) }
                .map { this }
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun saveThumbnailFile(bitmap: Bitmap): Observable<String> {
        val path = ThumbnailPaths.appThumbnailPath(args.documentId).toAbsolutePath().toString()
        return SaveBitmapToFileAction(bitmap, path)
                .build().map {
                    orientation = it.orientation
                    it.fileOutputPath
                }
    }

    private fun updateNoteThumbnail(provider: NoteProvider) {
        val docId = args.documentId
        // A note passed in args is used as it is, and only otherwise is it loaded by document id;
        // a missing note is logged and skipped rather than raised as an error.
        val note = args.noteModel ?: provider.loadNote(docId)
        if (note == null) {
            Debug.w(this@SaveCoverThumbnailAction.toSimpleNameString(), "loadNoteFail, save thumbnail fail, docId = ${args.documentId}")
            return
        }
        // A note without thumbnail info gets a newly created ThumbnailRes; existing info keeps its
        // other fields, and only orientation is overwritten.
        val thumbnailRes = note.thumbnailRes.getOrElse { ThumbnailRes.create(1, "") }
        thumbnailRes.orientation = orientation
        note.thumbnailRes = thumbnailRes
        note.beforeSave()
        provider.saveNote(note)
    }
}
