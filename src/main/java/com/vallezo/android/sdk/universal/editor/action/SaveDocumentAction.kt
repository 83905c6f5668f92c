/*
 * Saves an open editor document by running a fixed sequence of save steps as one RxJava chain,
 * each flatMap starting the next step once the previous emits. The steps share mutable state on
 * the action: the first step sets pageIndex and needUpdateCover, which the later thumbnail steps
 * read, and several save requests add to isDirty, which decides whether the note tree events are
 * posted. Steps that end in onErrorReturnItemWithLog emit a fallback item so the chain continues.
 * The core and note requests have no handler here, so their errors end the chain. The chain
 * finally emits the action itself.
 */
package com.vallezo.android.sdk.universal.editor.action

import com.vallezo.android.sdk.base.data.Orientation
import com.vallezo.android.sdk.base.extension.doOnNextIf
import com.vallezo.android.sdk.base.extension.onErrorReturnItemWithLog
import com.vallezo.android.sdk.base.extension.orientation
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.request.SaveAndClearDirtyNotePageRequest
import com.vallezo.android.sdk.note.request.SaveNoteModelRequest
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.event.SaveNoteTreeEvent
import com.vallezo.android.sdk.replicator.event.SyncNoteTreeEvent
import com.vallezo.android.sdk.replicator.note.bean.SyncNoteTreeBean
import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.GlobalBundle
import com.vallezo.android.sdk.universal.editor.action.export.ExportPageToBitmapAction
import com.vallezo.android.sdk.universal.editor.action.extension.createNoteObservable
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToCore
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToNote
import com.vallezo.android.sdk.universal.editor.action.flush.DeleteStashShapeAction
import com.vallezo.android.sdk.universal.editor.action.tag.UpdateDocPageTagAction
import com.vallezo.android.sdk.universal.editor.action.thumbnail.CheckNeedUpdateCoverThumbnailAction
import com.vallezo.android.sdk.universal.editor.action.thumbnail.ComputeCoverThumbnailPageIndexAction
import com.vallezo.android.sdk.universal.editor.action.thumbnail.SaveThumbnailAction
import com.vallezo.android.sdk.universal.editor.action.thumbnail.UpdateThumbnailOrientationAction
import com.vallezo.android.sdk.universal.editor.events.note.SavedDocumentEvent
import com.vallezo.android.sdk.universal.editor.extension.docId
import com.vallezo.android.sdk.universal.editor.extension.isDocumentOpen
import com.vallezo.android.sdk.universal.editor.extension.isPrimary
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.request.SaveDocRequest
import com.vallezo.android.sdk.universal.editor.request.pb.ExportToPBFromDBRequest

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

class SaveDocumentAction(editorBundle: EditorBundle) : RxBaseAppAction<SaveDocumentAction>(editorBundle) {
    /**
     * Cover page index from the first step; stays null until that step emits and is handed to
     * SaveThumbnailAction.
     */
    private var pageIndex: Int? = null
    private var primary: Boolean = editorBundle.isPrimary()
    /**
     * Only ever set to true and combined with OR, so a later clean result never clears dirtiness
     * reported by an earlier step.
     */
    var isDirty = false
        private set
    /**
     * Starts false, so if the cover check fails before setting it, both thumbnail steps are
     * skipped.
     */
    private var needUpdateCover = false

    /**
     * Posts a SavedDocumentEvent for every note model it receives, whatever isDirty is.
     */
    object SavedDocumentPoster : Consumer<SyncNoteModel> {
        override fun accept(t: SyncNoteModel) {
            postSavedDocumentEvent(t)
        }
        fun postSavedDocumentEvent(noteModel: SyncNoteModel) {
            GlobalBundle.postEvent(SavedDocumentEvent(noteModel))
        }
    }
    object BoxInfoToOrientation: Function<BoxInfo, Orientation> {
        override fun apply(t: BoxInfo): Orientation = boxOrientation(t)
        fun boxOrientation(it: BoxInfo): Orientation = it.box.orientation
    }

    override fun create(): Observable<SaveDocumentAction> {
        // A closed document emits the action at once without running any step, so isDirty stays
        // false.
        if (!editorBundle.isDocumentOpen()) {
           return Observable.just(this)
        }
        // The cover flag must come first because saveNoteModel and saveThumbnail read it. Every
        // step that can set isDirty runs before notifyDocumentSaved checks it.
        return Observable.just(this)
                .flatMap { updateCoverThumbnailFlag() }
                .flatMap { saveVirtualDoc() }
                .flatMap { saveNoteModel() }
                .flatMap { updateDocPageTag() }
                .flatMap { saveAndClearDirtyNotePage() }
                .flatMap { exportToPb() }
                .flatMap { deleteStashShape() }
                .flatMap { saveThumbnail() }
                .flatMap { notifyDocumentSaved() }
                .map { this }
    }

    /**
     * Posts the sync event only when dirty, then always posts the saved event, in that order, for
     * each emitted note model.
     */
    private fun notifyDocumentSaved(): Observable<*> {
        return editorBundle.createNoteObservable { noteBundle -> noteBundle.noteDoc.noteModel }
                .doOnNext { noteModel -> postSyncNoteTree(noteModel) }
                .doOnNext(SavedDocumentPoster)
    }

    /**
     * Stores the computed page index first, then checks whether that page's cover needs updating.
     * On error it emits the action, leaving any value already stored.
     */
    private fun updateCoverThumbnailFlag(): Observable<SaveDocumentAction> {
        return ComputeCoverThumbnailPageIndexAction(editorBundle).build()
                .doOnNext { pageIndex = it }
                .flatMap { CheckNeedUpdateCoverThumbnailAction(editorBundle, it).build() }
                .doOnNext { needUpdateCover = it }
                .map { this }
                .onErrorReturnItemWithLog(this)
    }
    /**
     * Called inside saveNoteModel, so it sees dirtiness from the virtual doc, the orientation
     * update and the model save, but not from the later dirty page save.
     */
    private fun postSaveNoteTree(noteModel: SyncNoteModel) {
        if (!isDirty) {
            return
        }
        val bean = SyncNoteTreeBean()
        bean.noteModels = mutableListOf(noteModel)
        KSyncBundle.post(SaveNoteTreeEvent(bean))
    }
    /**
     * Runs at the end of the chain, so every source of dirtiness is already counted.
     */
    private fun postSyncNoteTree(noteModel: SyncNoteModel) {
        if (!isDirty) {
            return
        }
        val bean = SyncNoteTreeBean()
        bean.noteModels = mutableListOf(noteModel)
        KSyncBundle.post(SyncNoteTreeEvent(bean))
    }

    private fun deleteStashShape(): Observable<SaveDocumentAction> {
        // Captured at construction, so only a primary editor deletes stash shapes.
        if (!primary) {
            return Observable.just(this)
        }
        return DeleteStashShapeAction(editorBundle, editorBundle.docId())
                .build()
                .map { this }
                .onErrorReturnItemWithLog(this)
    }

    private fun exportToPb(): Observable<SaveDocumentAction> {
        return submitRequestToNote(ExportToPBFromDBRequest(editorBundle.noteBundle()))
                .map { this }
    }


    private fun saveAndClearDirtyNotePage(): Observable<SaveDocumentAction> {
        return submitRequestToNote(SaveAndClearDirtyNotePageRequest(editorBundle.noteBundle()))
                .doOnNext { request -> isDirty = isDirty || request.dirty }
                .map { this }
    }

    /**
     * Updates the orientation before the model save. isDirty is updated before postSaveNoteTree so
     * that the model's own dirty result counts.
     */
    private fun saveNoteModel(): Observable<*> {
        return Observable.just(this)
                .flatMap { updateThumbnailOrientation() }
                .flatMap { submitRequestToNote(SaveNoteModelRequest(editorBundle.noteBundle())) }
                .doOnNext { request -> isDirty = isDirty || request.dirty }
                .doOnNext { request -> postSaveNoteTree(request.noteModel) }
    }
    private fun saveThumbnail(): Observable<SaveDocumentAction> {
        if (!needUpdateCover) {
            return Observable.just(this)
        }
        return SaveThumbnailAction(editorBundle)
                .apply { pageIndex = this@SaveDocumentAction.pageIndex }
                .build()
                .map { this }
                .onErrorReturnItemWithLog(this)
    }

    private fun saveVirtualDoc(): Observable<SaveDocumentAction> {
        val request = SaveDocRequest(editorBundle.workBundle)
        return submitRequestToCore(request)
                .doOnNextIf({ request.isDirtyVirtualDoc }) { isDirty = true }
                .map { this }
    }

    private fun updateDocPageTag(): Observable<SaveDocumentAction> {
        val action = UpdateDocPageTagAction(editorBundle)
        // The fallback emits the tag action itself; the following map turns either outcome into
        // this action.
        return action
                .build()
                .onErrorReturnItemWithLog(action)
                .map { this }
    }
    private fun updateThumbnailOrientation(): Observable<*> {
        if (!needUpdateCover) {
            return Observable.just(this)
        }
        // Set before any work, so the save counts as dirty even if the steps below fail.
        isDirty = true
        // Recomputes the cover page from the stored index, reads that page's box and updates the
        // thumbnail orientation from the box's orientation.
        return ComputeCoverThumbnailPageIndexAction(editorBundle, pageIndex).build()
                .flatMap { pageIndex -> ExportPageToBitmapAction.getPageBoxInfo(editorBundle, null, pageIndex) }
                .map(BoxInfoToOrientation)
                .flatMap { orientation -> UpdateThumbnailOrientationAction(editorBundle, orientation, false).build() }
                .map { this }
                .onErrorReturnItemWithLog(this)
    }
}
