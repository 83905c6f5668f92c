/*
 * Implements an area eraser: the user draws a free-form selection, and on release everything
 * inside it is erased. Touch down resets the selection and registers this object as a renderer.
 * Each erasing batch extends the selection path and triggers a redraw. At the end the renderer is
 * removed and the selection's bounding rect is hit-tested against visible boxes. One area-erase
 * request is then executed per hit box inside a note operation, followed by the base end and
 * display steps.
 */
package com.vallezo.android.sdk.universal.editor.action.handler

import android.graphics.Canvas
import android.graphics.Color

import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.common.data.erase.EraseContext
import com.vallezo.android.sdk.note.common.data.selection.SelectionArgs
import com.vallezo.android.sdk.note.common.data.shape.ShapeType
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeFactory
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeCreateArgs
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.extension.createNoteObservable
import com.vallezo.android.sdk.universal.editor.action.extension.hitTestVisibleBoxListObservable
import com.vallezo.android.sdk.universal.editor.display.RenderManager
import com.vallezo.android.sdk.universal.editor.display.SelectionTrackRender
import com.vallezo.android.sdk.universal.editor.extension.renderManager
import com.vallezo.android.sdk.universal.editor.extension.uiDrawingArgs
import com.vallezo.android.sdk.universal.editor.gesture.ScribbleTouchReader
import com.vallezo.android.sdk.universal.editor.request.erase.AreaEraseFinishedRequest

import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage.ensureNotePage

class SelectionEraserHandlerAction(editorBundle: EditorBundle, touchReader: ScribbleTouchReader) :
    BaseEraseHandlerAction(editorBundle, touchReader), RenderManager.Renderer {

    /**
     * Replaced on every touch down, so points from one gesture never carry over into the next.
     */
    private var selectionArgs = SelectionArgs()

    override fun endErase(downToUpEraseContext: EraseContext): Observable<EraseContext> {
        // Removing the renderer first stops the selection track from being drawn once the gesture
        // ends; the key matches the one added in onTouchDown.
        editorBundle.renderManager().removeRenderer("render_key_eraser")
        return editorBundle.hitTestVisibleBoxListObservable(selectionArgs.selectionPoints.boundingRect)
            .flatMap { visibleBoxList: List<BoxInfo> ->
                if (visibleBoxList.isEmpty()) {
                    // With no hit boxes, only a redraw is needed to clear the track; endEraseImpl
                    // and display are skipped, and the final map still emits the context.
                    editorBundle.renderManager().invalidate()
                    return@flatMap Observable.just(this)
                }
                // Order matters: the erase requests run first, then endEraseImpl, then display.
                eraseBoxesObservable(visibleBoxList, downToUpEraseContext)
                    .flatMap { endEraseImpl(downToUpEraseContext) }
                    .flatMap { display(downToUpEraseContext) }
            }.map { downToUpEraseContext }
    }

    /**
     * Pairs each box with its own clone of the selection points, normalized against that box.
     */
    fun eraseBoxesObservable(boxList: List<BoxInfo>, eraseContext: EraseContext): Observable<*> = boxList
        .map { boxInfo -> Pair(boxInfo, normalizeTouchPoints(boxInfo, selectionArgs.selectionPoints.clone())) }
        .run {
            // A single render context is shared by all requests built in this call.
            val request = createRenderContext()
            createNoteObservable { noteBundle: NoteBundle ->
                this.forEach {
                    val notePage = noteBundle.noteDoc.ensureNotePage(it.first.noteInfo?.id ?: "")
                    val eraseShape = createEraseShape(it.second)
                    // The erase shape is placed on the target page's layer.
                    eraseShape.layerId = notePage.layerIndex
                    AreaEraseFinishedRequest(editorBundle.workBundle, request, eraseContext).also { request ->
                        request.eraseShape = eraseShape
                        request.notePage = notePage
                        request.execute()
                    }
                }
                // Changed shapes are merged only when more than one box was erased; with one box
                // there is nothing to combine.
                if (this@run.size > 1) eraseContext.mergeChangedShapeBeans()
            }
        }

    override fun onDraw(canvas: Canvas) {
        // The paint is shared; its color is set in onTouchDown.
        canvas.drawPath(selectionArgs.selectionPath, SelectionTrackRender.selectionTrackPaint)
    }

    fun createEraseShape(touchPointList: TouchPointList): Shape = editorBundle.uiDrawingArgs().let { drawingArgs ->
        ShapeFactory.create(ShapeType.eraseShapeType(2)).apply {
            addPoints(touchPointList)
            strokeWidth = drawingArgs.eraserWidth
            strokeColor = Color.TRANSPARENT
            shapeCreateArgs = ShapeCreateArgs()
        }
    }

    override fun onTouchDown(touchData: TouchData) {
        super.onTouchDown(touchData)
        selectionArgs = SelectionArgs()
        SelectionTrackRender.updateSelectionTrackPaintColor(1)
        editorBundle.renderManager().addRenderer("render_key_eraser", this)
    }

    override fun erasing(downToUpEraseContext: EraseContext): Observable<EraseContext> {
        val erasingDataList = downToUpEraseContext.erasingDataList
        // Each batch is converted and appended to the selection; invalidate leads to onDraw
        // redrawing the grown path.
        selectionArgs.addSelectionPoints(toTouchPointList(erasingDataList))
        editorBundle.renderManager().invalidate()
        return Observable.just(downToUpEraseContext)
    }
}
