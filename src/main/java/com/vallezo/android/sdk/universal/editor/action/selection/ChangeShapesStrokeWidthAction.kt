/*
 * Applies one stroke width to every selected shape on the note scheduler and then redraws the
 * selection rectangle. The width is read when the map step runs, so callers change strokeWidth
 * before subscribing. The observable emits this action once for each emission from the redraw.
 */
package com.vallezo.android.sdk.universal.editor.action.selection

import com.vallezo.android.sdk.base.extension.ensureList
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import io.reactivex.rxjava3.core.Observable

class ChangeShapesStrokeWidthAction(editorBundle: EditorBundle,
                                    val renderContext: RenderContext,
                                    val virtualBoxInfo: BoxInfo,
                                    val shapes: List<Shape>) :
        RxBaseAppAction<ChangeShapesStrokeWidthAction>(editorBundle) {

    /**
     * Defaults to the first shape's width, or 1f when shapes is empty. For example, with widths 2f
     * and 5f and no change, both shapes end up at 2f.
     */
    var strokeWidth = shapes.firstOrNull()?.strokeWidth ?: 1f

    override fun create(): Observable<ChangeShapesStrokeWidthAction> {
        return Observable.just(this)
                .observeOn(editorBundle.noteScheduler())
                .map {
                    // This runs after observeOn, so the shapes are mutated on the note scheduler.
                    applyStrokeWidth()
                }.flatMap {
                    drawSelectionRect()
                }
    }

    private fun applyStrokeWidth() {
        shapes.forEach {
                it.strokeWidth = strokeWidth
        }
    }
    /**
     * Each item emitted by DrawSelectionRectAction is mapped back to this action.
     */
    private fun drawSelectionRect(): Observable<ChangeShapesStrokeWidthAction>{
        return DrawSelectionRectAction(editorBundle,
                renderContext,
                virtualBoxInfo,
                shapes.ensureList())
                .build().map {
                    this
                }
    }

}
