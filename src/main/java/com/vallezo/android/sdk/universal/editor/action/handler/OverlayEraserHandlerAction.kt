/*
 * Erases strokes on overlay pages. For each erase call, the boxes hit by the erasing touch data
 * are found. Each box gets its own erase points and an OverlayErasingRequest run against that
 * box's note page, and each request's erase rect is unioned into one shared total context. That
 * total is merged into the down-to-up context and displayed, and the down-to-up context is what
 * the stream emits.
 */
package com.vallezo.android.sdk.universal.editor.action.handler

import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.common.data.erase.EraseContext
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.extension.createNoteObservable
import com.vallezo.android.sdk.universal.editor.action.extension.hitTestVisibleBoxObservable
import com.vallezo.android.sdk.universal.editor.gesture.ScribbleTouchReader
import com.vallezo.android.sdk.universal.editor.request.erase.OverlayErasingRequest

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

class OverlayEraserHandlerAction(editorBundle: EditorBundle, touchReader: ScribbleTouchReader) : BaseEraseHandlerAction(editorBundle, touchReader) {

    override fun endErase(downToUpEraseContext: EraseContext): Observable<EraseContext> {
        return endEraseImpl(downToUpEraseContext)
    }

    override fun erasing(downToUpEraseContext: EraseContext): Observable<EraseContext> {
        val touchData = downToUpEraseContext.erasingDataList
        // One render context and one total erase context are shared by every box's request in this
        // call.
        val displayContext = createRenderContext()
        val totalEraseContext = createEraseContext()
        return editorBundle.hitTestVisibleBoxObservable(touchData)
            .map { boxInfo -> Pair(boxInfo, collectErasePoint(boxInfo, downToUpEraseContext.erasingDataList)) }
            .flatMap { (boxInfo, pointList) ->
                createErasingObservable(totalEraseContext, displayContext, boxInfo, pointList)
            }
            .doOnNext(EraseMergeConsumer(downToUpEraseContext, totalEraseContext))
            .flatMap { display(totalEraseContext) }
            .map(EraseContextMapper(downToUpEraseContext))
    }

    private fun createErasingObservable(totalEraseContext: EraseContext, displayContext: RenderContext,
                                        boxInfo: BoxInfo, pointList: TouchPointList): Observable<OverlayErasingRequest> {
        return createNoteObservable { noteBundle: NoteBundle ->
            val eraseArgs = createEraseArgs(boxInfo, pointList, noteBundle.noteDrawingArgs)
            val notePage = loadNotePage(noteBundle, boxInfo)
            // The request executes inline inside the note observable, and its eraseRect is unioned
            // into the total only after execute returns.
            OverlayErasingRequest(editorBundle.workBundle, displayContext, eraseArgs, totalEraseContext).also { request ->
                request.notePage = notePage
                request.execute()
            }.also { request ->
                totalEraseContext.unionEraseRect(request.eraseRect)
            }
        }
    }

    internal class EraseContextMapper(private val eraseContext: EraseContext) : Function<Any, EraseContext> {
        override fun apply(it: Any): EraseContext {
            return eraseContext
        }
    }

    /**
     * Ignores the request itself and merges the whole shared total into the down-to-up context.
     */
    internal class EraseMergeConsumer(private val eraseContext: EraseContext, private val createdEraseContext: EraseContext) : Consumer<OverlayErasingRequest> {
        override fun accept(t: OverlayErasingRequest) {
            eraseContext.merge(createdEraseContext)
        }
    }
}
