/*
 * For a tapped or selected shape, this loads the excerpt collections whose source shape id matches
 * it, then the note models for each collection's quote document id. It then activates the
 * "excerpt_provider" shape provider and gives both lists to its active handler to start excerpt
 * editing. create runs these steps in order, and the two mutable lists are the state they share.
 * showExcerptPopup and showQuoteSplitScreen are not called by create; they read the same lists, so
 * they only have data after the loads have run.
 */
package com.vallezo.android.sdk.universal.editor.action.excerpt

import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.request.excerpt.LoadExcerptCollectionListBySourceShapeIdRequest
import com.vallezo.android.sdk.note.request.excerpt.LoadNoteModelListByIdListRequest
import com.vallezo.android.sdk.replicator.note.db.model.ExcerptCollectionModel
import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToNote
import com.vallezo.android.sdk.universal.editor.events.note.ShowExcerptPopupArgs
import com.vallezo.android.sdk.universal.editor.events.note.ShowExcerptPopupEvent
import com.vallezo.android.sdk.universal.editor.events.note.SplitScreenShowQuoteEvent
import com.vallezo.android.sdk.universal.editor.events.note.StartExcerptEditArgs
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.shapeHandlerManager
import com.vallezo.android.sdk.universal.editor.handler.shape.ShapeHandlerManager

import io.reactivex.rxjava3.core.Observable

/**
 * @Desc : 点命中了摘录形状 或者选中了摘录形状
 */
class HandleHitTestExcerptShapeAction(editorBundle: EditorBundle, private val hitTestVirtualPage: BoxInfo,
                                      private val hitTestShape: Shape)
    : RxBaseAppAction<HandleHitTestExcerptShapeAction>(editorBundle) {

    /**
     * Filled by loadExcerptCollections with addAll and never cleared here, so loading twice on one
     * instance appends duplicates.
     */
    val excerptCollectionList = mutableListOf<ExcerptCollectionModel>()
    /**
     * Filled by loadNoteModels from the quoteDocId of each entry in excerptCollectionList.
     */
    val noteModelList = mutableListOf<SyncNoteModel>()

    /**
     * The order is required: loadNoteModels reads the ids that loadExcerptCollections collected,
     * and flatMap starts each step only after the previous one emits.
     */
    override fun create(): Observable<HandleHitTestExcerptShapeAction> {
        return Observable.just(this)
            .flatMap { loadExcerptCollections() }
            .flatMap { loadNoteModels() }
            .map { startExcerptEdit() }
    }

    /**
     * Called last in create, after both lists are filled, because the edit args carry them.
     */
    fun startExcerptEdit(): HandleHitTestExcerptShapeAction {
        val manager: ShapeHandlerManager = editorBundle.shapeHandlerManager()
        // The provider must be activated first so that activeHandler refers to its handler; if
        // activeHandler is null, the safe call skips the edit and the action is still returned.
        manager.activeShapeProvider("excerpt_provider")
        manager.activeHandler?.
        startExcerptEdit(StartExcerptEditArgs(hitTestVirtualPage, hitTestShape, excerptCollectionList, noteModelList))
        return this
    }

    /**
     * 加载摘录集合
     */
    fun loadExcerptCollections(): Observable<HandleHitTestExcerptShapeAction> {
        // The response is merged into the shared list, and the action itself is emitted so the
        // chain continues.
        return submitRequestToNote(LoadExcerptCollectionListBySourceShapeIdRequest(editorBundle.noteBundle(), hitTestShape.shapeUniqueId))
            .map { excerptCollectionList.addAll(it.excerptCollectionList); return@map this }
    }

    /**
     * 加载摘录的note model
     */
    fun loadNoteModels(): Observable<HandleHitTestExcerptShapeAction> {
        // Builds one id per collection in list order, keeping repeats; with no collections this is
        // an empty list, and the request is still submitted.
        val idList = excerptCollectionList.asSequence().map {model -> model.quoteDocId}.toList()
        return submitRequestToNote(LoadNoteModelListByIdListRequest(editorBundle.noteBundle(), idList))
            .map { noteModelList.addAll(it.modelList); return@map this }
    }

    /**
     * Posts the popup with whatever the lists hold at call time.
     */
    fun showExcerptPopup(): HandleHitTestExcerptShapeAction {
        editorBundle.postEvent(ShowExcerptPopupEvent(
            ShowExcerptPopupArgs(hitTestVirtualPage, hitTestShape, excerptCollectionList, noteModelList)))
        return this
    }

    /**
     * 显示摘录的原文
     */
    fun showQuoteSplitScreen(): HandleHitTestExcerptShapeAction {
        // Only the first collection is shown; if there are none, nothing is posted.
        val model = excerptCollectionList.firstOrNull()?: return this
        editorBundle.postEvent(
            SplitScreenShowQuoteEvent(model.sourceShapeId, model.quoteDocId, model.quoteShapeId))
        return this;
    }
}
