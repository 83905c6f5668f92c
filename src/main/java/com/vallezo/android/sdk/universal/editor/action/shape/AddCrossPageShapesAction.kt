/*
 * Turns a shape transform into cross-page shape additions and removals, with one undo entry.
 * UpdateCrossPageShapesAction runs first with duplicate checking on. Its results are then read to
 * add target-page shapes, add cross-page shapes and delete shapes that were removed. Undo/redo
 * steps from the cross-page add and the deletion are collected in the shared compositeCommand.
 */
package com.vallezo.android.sdk.universal.editor.action.shape

import com.vallezo.android.sdk.base.extension.doOnNextIf
import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.command.CompositeCommand
import com.vallezo.android.sdk.note.common.command.UndoRedoCommand
import com.vallezo.android.sdk.note.common.document.doc.TransformShapeContext
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.addShapes
import com.vallezo.android.sdk.universal.editor.data.AddShapesBackgroundResultBean

import io.reactivex.rxjava3.core.Observable

class AddCrossPageShapesAction(editorBundle: EditorBundle,
                               private val transformShapeContext: TransformShapeContext) : RxBaseAppAction<Map<Shape, BoxInfo>>(editorBundle) {
    /**
     * Filled inside doOnNext callbacks as the stream runs, so it holds only the steps whose
     * Observables have emitted so far.
     */
    val compositeCommand = CompositeCommand()
    override fun create(): Observable<Map<Shape, BoxInfo>> {
        val action = UpdateCrossPageShapesAction(editorBundle, transformShapeContext).also {
            it.checkDuplicatedShapes = true
        }
        return action
                .build()
                .map { action }
                .flatMap {
                    val crossPageShapeMap = action.crossPageShapeMap
                    val changedShapeBean = action.changedShapeBean
                    Observable.just(this)
                            .flatMapIf({ !crossPageShapeMap.isEmpty() }) {
                                // Target page shapes are added without undo/redo, cross page shapes with it
                                addCrossPageShapes(action.getTargetPageShapeMap(), addToCmdStack = false)
                                        .flatMap {
                                            addCrossPageShapes(crossPageShapeMap, addToCmdStack = true)
                                        }
                            }
                            .flatMapIf({ changedShapeBean.hasRemovedShapeList() }) {
                                DeleteShapesAction(editorBundle, changedShapeBean.removeShapeList)
                                        .build()
                                        .doOnNext {
                                            compositeCommand.addCommand(UndoRedoCommand().removeShapes(changedShapeBean))
                                        }
                            }
                            .map { crossPageShapeMap }
                }
    }

    fun addCrossPageShapes(map: Map<Shape, BoxInfo>, addToCmdStack: Boolean): Observable<*> {
        if (map.isNullOrEmpty()) {
            // Emitting this instead of completing empty keeps a downstream flatMap running.
            return Observable.just(this)
        }
        return addShapes(
                AddShapesBackgroundResultBean(), map)
                .doOnNextIf({ addToCmdStack }, { compositeCommand.addShapesUndoRedoCommand(it.keys.toList()) })
    }
}
