/*
 * Turns recognizer outputs into note shapes in two steps. First the outputs become text block
 * beans on the HWR scheduler. Then those blocks become character shapes through a note observable,
 * and each shape is stamped with the target page id and layer id before the list is emitted.
 */
package com.vallezo.android.sdk.universal.editor.action.hwr

import com.vallezo.android.sdk.hwr.data.bean.HWROutput
import com.vallezo.android.sdk.note.common.data.shape.HWRTextBlockBean
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.request.CreateHWRTextCharShapeRequest
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.createNoteObservable
import com.vallezo.android.sdk.universal.editor.request.hwr.HWRConvertOutputToBlockRequest
import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.updatePageId
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.updateLayerId

class HWRConvertTexShapeAction(editorBundle: EditorBundle, val pageId: String, val layerId: Int, val hwrBlockOutputs: List<List<HWROutput>>) : RxBaseAppAction<List<Shape>>(editorBundle) {

    /**
     * Shape creation starts only once the block list has been emitted, so it always receives
     * finished blocks.
     */
    override fun create(): Observable<List<Shape>> {
        return Observable.just(this)
                .flatMap { convertOutputToBlocks() }
                .flatMap { convertBlocksToShapes(it) }
    }

    fun convertOutputToBlocks(): Observable<List<HWRTextBlockBean>> {
        return Observable.just(this@HWRConvertTexShapeAction)
                .observeOn(editorBundle.aiBundle.hwrBundle.hwrObserveOn)
                .map {
                    return@map HWRConvertOutputToBlockRequest(editorBundle.aiBundle.hwrBundle,
                            hwrBlockOutputs).execute()
                }
    }

    fun convertBlocksToShapes(hwrTextBlocks: List<HWRTextBlockBean>): Observable<List<Shape>> {
        return editorBundle.createNoteObservable { bundle ->
            val request = CreateHWRTextCharShapeRequest(bundle, hwrTextBlocks)
            request.execute()
            // The ids are overwritten after execute, so the returned shapes carry pageId and
            // layerId whatever the request assigned.
            request.shapeList.updatePageId(pageId)
            request.shapeList.updateLayerId(layerId)
            return@createNoteObservable request.shapeList
        }
    }
}
