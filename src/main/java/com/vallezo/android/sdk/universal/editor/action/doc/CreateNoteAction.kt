/*
 * Creates a note and its cover thumbnail as one reactive chain. It first runs the close step, then
 * builds a virtual document while forwarding progress to a subject, records the resulting note
 * model, renders and saves a cover thumbnail, and runs the close step again. The subject completes
 * when the chain completes or is disposed, but not when it errors.
 */
package com.vallezo.android.sdk.universal.editor.action.doc

import com.vallezo.android.sdk.replicator.note.bean.NoteCreateInfo
import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel
import com.vallezo.android.sdk.universal.docmanager.action.pdf.LoadReaderPageThumbnailAction
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.ensureCloseDoc
import com.vallezo.android.sdk.universal.editor.action.thumbnail.SaveCoverThumbnailAction
import com.vallezo.android.sdk.universal.editor.data.SaveCoverThumbnailArgs
import com.vallezo.android.sdk.universal.editor.request.doc.CreateVirtualDocRequest
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

class CreateNoteAction(editorBundle: EditorBundle, val noteCreateInfo: NoteCreateInfo): RxBaseAppAction<CreateNoteAction>(editorBundle) {

    /**
     * Set from the virtual document request just before the thumbnail stage reads it. Reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var noteModel: SyncNoteModel

    /**
     * A PublishSubject replays nothing, so callers must subscribe before the action runs to see
     * every (uniqueId, totalCount) pair.
     */
    val progressCallbackPublisher: PublishSubject<Pair<Int, Int>> = PublishSubject.create()

    override fun create(): Observable<CreateNoteAction> {
        return Observable.just(this)
                .flatMap { ensureCloseDoc() }
                .flatMap {
                    // Each progress callback from the creation step is pushed to the progress
                    // subject as soon as it arrives.
                    CreateVirtualDocAction(editorBundle, noteCreateInfo) { uniqueId, totalCount ->
                        progressCallbackPublisher.onNext(Pair(uniqueId, totalCount))
                    }.build()
                }
                .doOnNext { noteModel = it.noteModel }
                .flatMap { loadCoverThumbnail(it) }
                .flatMap { ensureCloseDoc() }
                .doOnDispose { progressCallbackPublisher.onComplete() }
                .doOnComplete { progressCallbackPublisher.onComplete() }
                .map { this }
    }

    private fun loadCoverThumbnail(createRequest: CreateVirtualDocRequest): Observable<CreateNoteAction> {
        // This changes the request's own args object before it is passed to the thumbnail loader.
        createRequest.args.clearBitmap = true
        return LoadReaderPageThumbnailAction(editorBundle, createRequest.args).build()
                .flatMap {
                    // Uses the noteModel recorded just before this stage, so the cover is saved
                    // under that note's uniqueId.
                    val args = SaveCoverThumbnailArgs(noteModel.uniqueId, noteModel, it.bitmap)
                    SaveCoverThumbnailAction(args).build() }
                .map { this }
    }
}
