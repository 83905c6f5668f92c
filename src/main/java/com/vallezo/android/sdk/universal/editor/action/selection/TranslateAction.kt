/*
 * Moves the current selection and its shapes by a distance set through setDistance. The selection
 * rect is moved first on the main UI scheduler and yields the offset actually applied; the shapes
 * are then translated by that offset on the note scheduler. The chain then returns to the main UI
 * scheduler to redraw the selection rectangle, so rect and shapes stay in step.
 */
package com.vallezo.android.sdk.universal.editor.action.selection

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.ensureList
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.data.selection.SelectionRect
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.utils.ShapeMatrixUtils
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler

import io.reactivex.rxjava3.core.Observable

class TranslateAction(editorBundle: EditorBundle,
                      private val renderContext: RenderContext,
                      private val virtualBoxInfo: BoxInfo,
                      private val shapes: List<Shape>) : RxBaseAppAction<TranslateAction>(editorBundle) {

    /**
     * Both distances stay 0 unless setDistance is called before the action is built.
     */
    private var distanceX: Float = 0F
    private var distanceY: Float = 0F

    override fun create(): Observable<TranslateAction> {
        // With no selection rect, the action emits itself at once and neither moves shapes nor
        // redraws.
        val selectionRect = renderContext.selectionRect ?: return Observable.just(this)
        return Observable.just(this)
                .observeOn(mainUIScheduler)
                .map {
                    translateSelectionRect(selectionRect)
                }
                .observeOn(editorBundle.noteScheduler())
                .doOnNext {
                    // Shapes move by the x and y that onTranslate returned, not the raw requested
                    // distance, so they follow whatever movement the selection rect accepted.
                    ShapeMatrixUtils.translate(shapes, it.x, it.y)
                }
                .observeOn(mainUIScheduler)
                .flatMap {
                    redrawSelectionRect()
                }
    }

    private fun redrawSelectionRect(): Observable<TranslateAction> {
        return DrawSelectionRectAction(editorBundle, renderContext, virtualBoxInfo, shapes.ensureList())
                .build()
                .map{ this }
    }

    private fun translateSelectionRect(selectionRect: SelectionRect): TouchPoint {
        return selectionRect.onTranslate(distanceX, distanceY).also{
            // The moved rect is stored back into the render context so the redraw step draws its
            // new position.
            renderContext.setSelectionRect(selectionRect)
        }
    }

    /**
     * Returns this so callers can chain the call before building the action.
     */
    fun setDistance(dx: Float, dy: Float): TranslateAction {
        this.distanceX = dx
        this.distanceY = dy
        return this
    }

}
