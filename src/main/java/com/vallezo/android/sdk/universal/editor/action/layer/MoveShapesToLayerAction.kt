/*
 * Moves the given shapes to a target layer. It then records the move as an undo/redo command,
 * re-renders the affected region, posts a ReloadNoteLayerInfoEvent and finally emits itself. Each
 * step starts only after the previous one emits, so the event fires after the display has been
 * updated.
 */
package com.vallezo.android.sdk.universal.editor.action.layer

import com.vallezo.android.sdk.note.common.command.ShapeLayerCommand
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.extension.moveToLayer
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.command.AddUndoRedoCommandAction
import com.vallezo.android.sdk.universal.editor.action.extension.createNoteObservable
import com.vallezo.android.sdk.universal.editor.action.extension.forceRenderNoteDirtyRectToDisplay
import com.vallezo.android.sdk.universal.editor.events.note.ReloadNoteLayerInfoEvent
import com.vallezo.android.sdk.universal.editor.extension.postEvent

import io.reactivex.rxjava3.core.Observable

class MoveShapesToLayerAction(editorBundle: EditorBundle,
                              val shapes: List<Shape>,
                              val layerId: Int) : RxBaseAppAction<MoveShapesToLayerAction>(editorBundle) {
    override fun create(): Observable<MoveShapesToLayerAction> {
        // An empty list emits right away with no undo entry, render or event; first() below would
        // throw otherwise.
        if (shapes.isEmpty()) {
            return Observable.just(this)
        }
        // This is read eagerly in create, before the move inside createNoteObservable runs. Only
        // the first shape's layer is recorded, so shapes on layers 1 and 2 moved to 3 give a
        // command from 1 to 3.
        val srcLayerId = shapes.first().layerId
        return createNoteObservable { shapes.moveToLayer(layerId) }
                .flatMap { AddUndoRedoCommandAction(editorBundle, ShapeLayerCommand(shapes, srcLayerId, layerId)).build() }
                .flatMap { forceRenderNoteDirtyRectToDisplay(shapes) }
                .doOnNext { editorBundle.postEvent(ReloadNoteLayerInfoEvent()) }
                .map { this }
    }
}
