/*
 * Erases whole strokes along an eraser path. The touch points gathered since pen-down are
 * hit-tested against the visible boxes. Each box that is hit gets its own erasing pass: it loads
 * that box's note page, builds erase arguments and runs a StrokeErasingAction. The results of
 * every pass are merged into the context that spans the whole down-to-up gesture, and that context
 * is what each emission returns.
 */
package com.vallezo.android.sdk.universal.editor.action.handler

import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.data.erase.EraseArgs
import com.vallezo.android.sdk.note.common.data.erase.EraseContext
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.erase.StrokeErasingAction
import com.vallezo.android.sdk.universal.editor.action.extension.createNoteObservable
import com.vallezo.android.sdk.universal.editor.action.extension.hitTestVisibleBoxObservable
import com.vallezo.android.sdk.universal.editor.gesture.ScribbleTouchReader
import io.reactivex.rxjava3.core.Observable

class StrokeEraserHandlerAction(editorBundle: EditorBundle, touchReader: ScribbleTouchReader) : BaseEraseHandlerAction(editorBundle, touchReader) {

    override fun endErase(downToUpEraseContext: EraseContext): Observable<EraseContext> {
        return endEraseImpl(downToUpEraseContext)
    }

    /**
     * All boxes hit in one call share the single eraseContext and renderContext created here.
     * After each box's action emits, that shared context is merged into the gesture-wide context
     * and the screen is refreshed.
     */
    override fun erasing(downToUpEraseContext: EraseContext): Observable<EraseContext> {
        val eraseContext = createEraseContext()
        val renderContext = createRenderContext()
        val eraserPointList = downToUpEraseContext.erasingDataList
        return editorBundle.hitTestVisibleBoxObservable(eraserPointList)
                .map { it to collectErasePoint(it, eraserPointList) }
                .flatMap { prepareErasing(it.first, it.second) }
                .flatMap { StrokeErasingAction(editorBundle, renderContext, eraseContext, it.third, it.first, it.second).build() }
                .doOnNext { downToUpEraseContext.merge(eraseContext) }
                .flatMap { display(eraseContext) }
                .map { downToUpEraseContext }
    }

    /**
     * The Triple is ordered box, page, args, while StrokeErasingAction takes args, then box, then
     * page, so the producer and the consumer must change together.
     */
    fun prepareErasing(moveBoxInfo: BoxInfo, pointList: TouchPointList): Observable<Triple<BoxInfo, NotePage, EraseArgs>> {
        return createNoteObservable {
            val notePage = loadNotePage(it, moveBoxInfo)
            val eraseArgs = createEraseArgs(moveBoxInfo, pointList, it.noteDrawingArgs)
            Triple(moveBoxInfo, notePage, eraseArgs)
        }
    }

}
