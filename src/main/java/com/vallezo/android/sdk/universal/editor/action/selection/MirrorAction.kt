/*
 * Mirrors the selected shapes about the current selection and then redraws the selection frame. On
 * subscription, the selection rectangle is first mirrored on the main UI scheduler. Its Boolean
 * result goes to flatMapIfTrue along with the shape-mirroring stream, which runs on the note
 * scheduler. Finally a DrawSelectionRectAction refreshes the frame. Call setMirrorType before
 * subscribing, because the mirror type is read only when the chain runs.
 */
package com.vallezo.android.sdk.universal.editor.action.selection

import com.vallezo.android.sdk.base.extension.ensureList
import com.vallezo.android.sdk.base.extension.flatMapIfTrue
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.MirrorType
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.data.selection.SelectionRect
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.utils.ShapeMatrixUtils
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class MirrorAction(editorBundle: EditorBundle,
                   private val renderContext: RenderContext,
                   private val virtualBoxInfo: BoxInfo,
                   private val shapes: List<Shape>) : RxBaseAppAction<MirrorAction>(editorBundle) {
    /**
     * Defaults to mirroring across the X axis; replaced through setMirrorType.
     */
    private var mirrorType = MirrorType.XAxisMirror

    override fun create(): Observable<MirrorAction> {
        val selectionRect = renderContext.selectionRect
        // With no selection there is nothing to mirror about, so the action emits itself and does
        // no work.
        val originSelection = selectionRect ?: return Observable.just(this)
        val deflection = Observable.just(this)
                .observeOn(mainUIScheduler)
                .map(MirrorSelectionMapper(originSelection, this))
        // The copy is taken when create() runs, before the mapper calls onMirror on subscription,
        // so the shapes are mirrored about the pre-mirror center point.
        return deflection.flatMapIfTrue(mirrorShapes(originSelection.copy()))
                .flatMap { drawSelectionRect() }
    }

    /**
     * Heavy shape work goes to the note scheduler, then the stream returns to the main thread so
     * downstream steps run there.
     */
    private fun mirrorShapes(originSelection: SelectionRect): Observable<MirrorAction> {
        return Observable.just(originSelection).observeOn(editorBundle.noteScheduler())
                .doOnNext { selection -> ShapeMatrixUtils.mirror(shapes, mirrorType, selection.centerPoint) }
                .observeOn(mainUIScheduler)
                .map { this }
    }

    private fun drawSelectionRect(): Observable<MirrorAction> {
        return DrawSelectionRectAction(editorBundle, renderContext, virtualBoxInfo, shapes.ensureList())
                .build().map { this }
    }

    /**
     * Returns this so the call can be chained before build or subscribe.
     */
    fun setMirrorType(mirrorType: MirrorType): MirrorAction {
        this.mirrorType = mirrorType
        return this
    }

    /**
     * Ignores the emitted item and mirrors the stored selection with the stored action's current
     * mirror type, returning onMirror's result.
     */
    class MirrorSelectionMapper(val originSelection: SelectionRect, val mirrorAction: MirrorAction) : Function<MirrorAction, Boolean> {

        override fun apply(t: MirrorAction): Boolean {
            return this.originSelection.onMirror(mirrorAction.mirrorType)
        }

    }
}
