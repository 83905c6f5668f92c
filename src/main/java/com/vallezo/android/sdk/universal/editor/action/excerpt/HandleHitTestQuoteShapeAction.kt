/*
 * For a tapped shape that is the quoted text of an excerpt, this loads the matching excerpt
 * collection by the shape's id and keeps it in model. It then posts a popup event for it. create
 * runs the load and then showQuotePopup; showSourceSplitScreen is separate and reads the same
 * stored model. If the load yields no model, both show methods return without posting anything.
 */
package com.vallezo.android.sdk.universal.editor.action.excerpt

import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.request.excerpt.LoadExcerptCollectionByQuoteRequest
import com.vallezo.android.sdk.replicator.note.db.model.ExcerptCollectionModel
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToNote
import com.vallezo.android.sdk.universal.editor.events.note.ShowQuotePopupArgs
import com.vallezo.android.sdk.universal.editor.events.note.ShowQuotePopupEvent
import com.vallezo.android.sdk.universal.editor.events.note.SplitScreenShowSourceEvent
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.postEvent

import io.reactivex.rxjava3.core.Observable

/**
 * @Desc : 处理点击命中摘录原文的图形的操作
 */
class HandleHitTestQuoteShapeAction(editorBundle: EditorBundle, private val hitTestVirtualPage: BoxInfo,
    private val hitTestShape: Shape) : RxBaseAppAction<HandleHitTestQuoteShapeAction>(editorBundle) {

    /**
     * Null until loadExcerptCollectionByQuote runs, and it may stay null if the response carries
     * no model.
     */
    var model: ExcerptCollectionModel? = null

    /**
     * flatMap waits for the load to emit, so showQuotePopup sees the stored model.
     */
    override fun create(): Observable<HandleHitTestQuoteShapeAction> {
        return Observable.just(this)
            .flatMap { loadExcerptCollectionByQuote() }
            .map { showQuotePopup() }
    }

    /**
     * 加载摘录的集合对象
     */
    fun loadExcerptCollectionByQuote(): Observable<HandleHitTestQuoteShapeAction> {
        // Overwrites model on every load rather than merging.
        return submitRequestToNote(LoadExcerptCollectionByQuoteRequest(editorBundle.noteBundle(), hitTestShape.shapeUniqueId))
            .map { model = it.model; return@map this }
    }

    fun showQuotePopup(): HandleHitTestQuoteShapeAction {
        // Copied to a local val so the nullable var can be used as non-null below.
        val model = model?: return this
        editorBundle.postEvent(ShowQuotePopupEvent(ShowQuotePopupArgs(
            hitTestVirtualPage, hitTestShape, model)))
        return this
    }

    /**
     * 显示摘录的笔记
     */
    fun showSourceSplitScreen(): HandleHitTestQuoteShapeAction {
        // If no collection was loaded, this returns without posting the event.
        val model = model?: return this
        editorBundle.postEvent(SplitScreenShowSourceEvent(model.sourceDocId, model.sourceShapeId))
        return this
    }
}
