/*
 * Imports a list of image URIs as one new note and reports progress through editor events.
 * create() posts an IMPORTING progress event and turns the images into template models under the
 * document id held by noteCreateInfo. createNoteFromModels then turns those models into pages,
 * creates the note, records it in importModel and refreshes the parent folder cover. A failure
 * anywhere in that chain posts ERROR, and a normal completion posts COMPLETE. disablePostEvent
 * only silences the result event, never the progress events.
 */
package com.vallezo.android.sdk.universal.docmanager.action

import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.replicator.note.bean.NoteCreateInfo
import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel
import com.vallezo.android.sdk.replicator.note.db.model.TemplateModel
import com.vallezo.android.sdk.universal.R
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.doc.CreateNoteAction
import com.vallezo.android.sdk.universal.editor.action.page.ImportImagesAsTemplateModelsAction
import com.vallezo.android.sdk.universal.editor.action.thumbnail.UpdateFolderCoverAction
import com.vallezo.android.sdk.universal.editor.events.app.ImportImageArgs
import com.vallezo.android.sdk.universal.editor.events.app.ImportImageProgressEvent
import com.vallezo.android.sdk.universal.editor.events.app.ImportImageResultEvent
import com.vallezo.android.sdk.universal.editor.events.app.ImportImageState
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.ui.data.Templates
import io.reactivex.rxjava3.core.Observable
import kotlin.random.Random

class ImportImageAction(editorBundle: EditorBundle, private val args: ImportImageArgs) : RxBaseAppAction<ImportImageAction>(editorBundle) {
    /**
     * Holds the created note once CreateNoteAction emits. It stays null before the chain reaches
     * that point, and also when no images produced a model.
     */
    var importModel: SyncNoteModel? = null
    /**
     * Built once at construction, so the template import and the note creation share the same
     * documentId. The tag list is copied into a new mutable list, so later changes to args.tagList
     * do not reach it.
     */
    val noteCreateInfo = NoteCreateInfo(noteName = args.noteName, parentUniqueId = args.parentId, tagList = args.tagList.toMutableList())
    private var postEventEnabled = true

    override fun create(): Observable<ImportImageAction> {
        val action = this
        postProgress(ImportImageState.IMPORTING)
        val request = ImportImagesAsTemplateModelsAction(
                editorBundle = editorBundle,
                uriList = args.uriList,
                documentId = noteCreateInfo.documentId,
        )
        // ERROR is posted in doOnError and COMPLETE in doOnComplete, so a subscriber sees at most
        // one of them after the IMPORTING event.
        return request.build()
                .flatMap { createNoteFromModels(it) }
                .doOnError { postProgress(ImportImageState.ERROR) }
                .doOnComplete { notifyComplete(action) }
    }

    private fun notifyComplete(action: ImportImageAction) =  action.postProgress(ImportImageState.COMPLETE)

    /**
     * Call this before subscribing. The flag is read in doOnNext when the note is created, so
     * setting it after that point has no effect.
     */
    fun disablePostEvent(): ImportImageAction {
        postEventEnabled = false
        return this
    }

    private fun createNoteFromModels(modelList: List<TemplateModel>): Observable<ImportImageAction> {
        // With no models, no note is created and importModel stays null. Because just(this) still
        // completes, COMPLETE is posted all the same.
        if (modelList.isEmpty()) {
            Debug.w(ImportImageAction::class.java, "empty, import image as note fail")
            return Observable.just(this)
        }
        // Each template model becomes one page bean, added through safeAdd in the order the models
        // arrived.
        modelList.forEach { safeAdd(noteCreateInfo.paperBeanList, with(Templates) { it.toPaperBean() }) }
        return CreateNoteAction(editorBundle = editorBundle, noteCreateInfo = noteCreateInfo)
                .build()
                .doOnNext {
                    importModel = it.noteModel
                    if (postEventEnabled) {
                        editorBundle.postEvent(ImportImageResultEvent(it.noteModel))
                    }
                }
                .map { this }
                .flatMap { updateParentCover() }
    }

    private fun getUriCount(): Int = args.uriList.size

    private fun postProgress(importImageState: ImportImageState) {
        // progress is drawn at random in the range 0 to seek_bar_max_size, exclusive. currentIndex
        // is drawn at random below uriCount - 1, and with zero or one URI it is fixed at 0.
        val progress = Random.nextInt(0, ResManager.getInteger(R.integer.seek_bar_max_size))
        val currentIndex = when (getUriCount()) {
            0, 1 -> 0
            else -> Random.nextInt(0, getUriCount() - 1)
        }
        val event = ImportImageProgressEvent(importImageState,
                progress = progress,
                currentIndex = currentIndex,
                totalImportCount = getUriCount())
        editorBundle.postEvent(event)
    }

    private fun updateParentCover(): Observable<ImportImageAction> {
        // A null or empty parent id skips the cover update, and the action is emitted unchanged.
        val parentId = noteCreateInfo.parentUniqueId.orEmpty()
        if (parentId.isEmpty()) {
            return Observable.just(this)
        }
        return UpdateFolderCoverAction(listOf(parentId))
                .build()
                .map { this }
    }
}
