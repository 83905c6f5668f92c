/*
 * Builds an excerpt collection in three chained steps. A quote-shape request fills shapeList, the
 * first shape of type 42 is saved as the collection, and the shapes are then added to the page and
 * the note re-rendered. args must be set before create runs. shapeList is state shared across the
 * steps: the first step writes it and the later two read it.
 */
package com.vallezo.android.sdk.universal.editor.action.excerpt

import com.vallezo.android.sdk.note.common.data.excerpt.SaveExcerptCollectionArgs
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.request.excerpt.CreateQuoteShapeRequest
import com.vallezo.android.sdk.note.request.excerpt.SaveExcerptCollectionRequest
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.addShapeAndForceRenderNote
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToNote
import com.vallezo.android.sdk.universal.editor.extension.noteBundle

import io.reactivex.rxjava3.core.Observable

class SaveExcerptCollectionAction(editorBundle: EditorBundle) : RxBaseAppAction<SaveExcerptCollectionAction>(editorBundle) {
    var shapeList: List<Shape> = emptyList()
    lateinit var args: SaveExcerptCollectionArgs

    /**
     * flatMap runs the steps one after another, so each later step sees the shapeList that
     * createQuoteShape stored, and the chain emits this action at the end.
     */
    override fun create(): Observable<SaveExcerptCollectionAction> {

        return Observable.just(this)
            .flatMap {
                createQuoteShape()
            }.flatMap {
                saveCollectionShape()
            }.flatMap {
                // This step runs even when the save step was skipped, and it receives whatever
                // shapeList holds, possibly empty.
                addShapeAndForceRenderNote(args.virtualPageBoxInfo, shapeList)
            }.map {
                this
            }
    }

    fun createQuoteShape(): Observable<SaveExcerptCollectionAction> {
        val virtualPageBoxInfo = args.virtualPageBoxInfo
        // Without page box info or its note info, no request is sent and shapeList keeps its
        // current value.
        if (virtualPageBoxInfo == null || virtualPageBoxInfo.noteInfo == null) {
            return Observable.just(this)
        }
        return submitRequestToNote(CreateQuoteShapeRequest(editorBundle.noteBundle(), args)).map { request ->
            shapeList = request.shapeList
            this
        }
    }

    fun saveCollectionShape(): Observable<SaveExcerptCollectionAction> {
        // An empty list, for example after createQuoteShape skipped its request, saves nothing and
        // lets the chain go on to rendering.
        if (shapeList.isEmpty()) {
            return Observable.just(this)
        }
        // only a shape of type 42 is saved as the collection
        val shape = shapeList.firstOrNull { it.type == 42 } ?:
            return Observable.just(this)
        val request = SaveExcerptCollectionRequest(editorBundle.noteBundle())
        request.args = args
        request.shape = shape
        return submitRequestToNote(request).map {
            this
        }
    }
}
