/*
 * Pastes an image shape taken from an excerpt into the note. create starts from the rectangle in
 * args. If that rectangle is empty and a source shape id is given, it loads that shape and uses
 * its origin rect instead. It then sends a paste request with the image path, down point and
 * rectangle, stores the returned shapes, and adds them to the virtual page with a forced render.
 * args is lateinit, so it must be set before create is subscribed.
 */
package com.vallezo.android.sdk.universal.editor.action.excerpt

import android.graphics.RectF

import com.vallezo.android.sdk.base.extension.doOnNextIf
import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.note.common.data.excerpt.SaveExcerptCollectionArgs
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.request.excerpt.LoadShapeRequest
import com.vallezo.android.sdk.note.request.excerpt.PasteImageShapeFromExcerptRequest
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.addShapeAndForceRenderNote
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToNote
import com.vallezo.android.sdk.universal.editor.extension.noteBundle

import io.reactivex.rxjava3.core.Observable

class PasteImageShapeFromExcerptAction(editorBundle: EditorBundle) : RxBaseAppAction<PasteImageShapeFromExcerptAction>(editorBundle) {

    lateinit var args : SaveExcerptCollectionArgs
    /**
     * Holds the rectangle sent with the paste request. It is reset from args on each run and may
     * then be replaced by the loaded shape's rect.
     */
    private var sourceRectF = RectF()
    /**
     * Filled from the paste response and passed on to addShapeAndForceRenderNote.
     */
    var shapeList = emptyList<Shape>()

    override fun create(): Observable<PasteImageShapeFromExcerptAction> {
        return Observable
            .just(this)
            .doOnNext { sourceRectF = args.sourceRectF }
            // Without a source rect, take it from the source shape
            .flatMapIf({ args.sourceRectF.isEmpty && args.sourceShapeId.isNotEmpty() }, {
                querySourceShape()
            })
            .flatMap { requestPasteImageShape() }
            .flatMap { addShapeAndForceRenderNote(args.virtualPageBoxInfo, shapeList) }
            .map { this }
    }

    private fun requestPasteImageShape() : Observable<PasteImageShapeFromExcerptAction>{
        // Without note info the request is skipped, but shapeList keeps its current value and is
        // still passed on to be added.
        if (args.virtualPageBoxInfo?.noteInfo == null){
            return Observable.just(this)
        }
        val saveOffsetPoint = args.downPoint.copy()
        val request =
            PasteImageShapeFromExcerptRequest(editorBundle.noteBundle(), args.sourceImgPath, saveOffsetPoint)
        request.sourceRectF = sourceRectF.copy()
        return submitRequestToNote(request).map {
            shapeList = it.shapeList
            this
        }
    }

    private fun querySourceShape() : Observable<PasteImageShapeFromExcerptAction>{
        return submitRequestToNote(LoadShapeRequest(editorBundle.noteBundle(), args.sourceShapeId))
            .doOnNextIf({ it.shape != null }, {
                // When the loaded shape is null, sourceRectF keeps the empty rect from args.
                sourceRectF = it.shape!!.originRect
            })
            .map { this }
    }

}
