/*
 * Loads the note models that quote a given excerpt. Starting from the excerpt id on the note
 * scheduler, it requests the excerpt collections whose source shape id matches and appends them to
 * excerptCollectionList. It then collects each collection's quoteDocId and requests the note
 * models for those ids, emitting that model list.
 */
package com.vallezo.android.sdk.universal.editor.action.excerpt

import com.vallezo.android.sdk.note.request.excerpt.LoadExcerptCollectionListBySourceShapeIdRequest
import com.vallezo.android.sdk.note.request.excerpt.LoadNoteModelListByIdListRequest
import com.vallezo.android.sdk.replicator.note.db.model.ExcerptCollectionModel
import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToNote
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler

import io.reactivex.rxjava3.core.Observable

class LoadQuoteNoteModeListAction(editorBundle: EditorBundle, private val excerptId : String) : RxBaseAppAction<List<SyncNoteModel>>(editorBundle) {

    /**
     * Public, so it can still be read after the action emits; each run appends to it and nothing
     * here clears it.
     */
    val excerptCollectionList : MutableList<ExcerptCollectionModel> = mutableListOf()


    /**
     * observeOn moves both note requests onto the note scheduler, and each flatMap runs only after
     * the previous step emits.
     */
    override fun create(): Observable<List<SyncNoteModel>> {
        return Observable.just(excerptId)
            .observeOn(editorBundle.noteScheduler())
            .flatMap { queryExcerptCollections(it) }
            .flatMap { loadNoteModelList(it) }
    }

    private fun queryExcerptCollections(excerptId : String) : Observable<List<ExcerptCollectionModel>>{
        return submitRequestToNote(LoadExcerptCollectionListBySourceShapeIdRequest(editorBundle.noteBundle(), excerptId))
            .doOnNext { excerptCollectionList.addAll(it.excerptCollectionList) }
            .map {excerptCollectionList }
    }

    private fun loadNoteModelList(excerptCollectionList : List<ExcerptCollectionModel>) : Observable<List<SyncNoteModel>>{
        // Order and duplicates are kept, so two collections quoting doc "a" give ["a", "a"].
        val excerptIdList = excerptCollectionList.asSequence().map { it.quoteDocId }.toList()
        return submitRequestToNote(LoadNoteModelListByIdListRequest(editorBundle.noteBundle(), excerptIdList))
            .map { it.modelList }
    }
}
