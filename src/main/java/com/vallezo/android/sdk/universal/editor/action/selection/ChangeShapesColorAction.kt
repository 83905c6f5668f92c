/*
 * Recolors the selected shapes on the note scheduler and then redraws the selection rectangle
 * around them. Callers set color before subscribing, because it is read only when the map step
 * runs. The observable emits this action each time the redraw's observable emits.
 */
package com.vallezo.android.sdk.universal.editor.action.selection

import android.graphics.Color
import com.vallezo.android.sdk.base.extension.ensureList
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import io.reactivex.rxjava3.core.Observable

class ChangeShapesColorAction(editorBundle: EditorBundle,
                              val renderContext: RenderContext,
                              val virtualBoxInfo: BoxInfo,
                              val shapes: List<Shape>) :
        RxBaseAppAction<ChangeShapesColorAction>(editorBundle) {
    /**
     * the color to change.
     */
    var color = Color.BLACK


    override fun create(): Observable<ChangeShapesColorAction> {
        return Observable.just(this)
                .observeOn(editorBundle.noteScheduler())
                .map {
                    // This map yields Unit. The flatMap below ignores that value and chains the
                    // redraw after the colors are applied.
                    applyColor()
                }.flatMap {
                    drawSelectionRect()
                }
    }

    private fun applyColor() {
        shapes.forEach {
                it.strokeColor = color
        }
    }
    private fun drawSelectionRect(): Observable<ChangeShapesColorAction>{
        // The shapes go through ensureList before they are handed to DrawSelectionRectAction. Each
        // item that action emits is mapped back to this action, so callers can read color and
        // shapes from the result.
        return DrawSelectionRectAction(editorBundle,
                renderContext,
                virtualBoxInfo,
                shapes.ensureList())
                .build().map {
                    this
                }
    }
}
